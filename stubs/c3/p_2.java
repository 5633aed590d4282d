// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener.
package c3;

public interface p_2 {
    void a(t3.b_2 reward);
}
