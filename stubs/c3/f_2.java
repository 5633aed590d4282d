// Stand-in for Google Mobile Ads' AdRequest and its builder.
package c3;

public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
