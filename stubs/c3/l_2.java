// Stand-in for Google Mobile Ads' LoadAdError.
package c3;

public class l_2 extends a_2 {
    public static final int INVALID_REQUEST = 1;

    public l_2(int code, String message) {
        super(code, message);
    }
}
