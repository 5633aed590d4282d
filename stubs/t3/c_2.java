// Stand-in for Google Mobile Ads' RewardedAd: the reward of each ad unit is the unit's setting, as on the ad service.
package t3;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import c3.f_2;
import c3.k_2;
import c3.l_2;
import c3.p_2;

public class c_2 {
    private static final Map<String, b_2> UNIT_REWARDS = new HashMap<>();

    private final b_2 reward;
    private k_2 callback;

    private c_2(b_2 reward) {
        this.reward = reward;
    }

    // the reward type and amount an ad unit gives, as set for the unit on the ad service
    public static synchronized void setUnitReward(String adUnitId, String type, int amount) {
        UNIT_REWARDS.put(adUnitId, new b_2(type, amount));
    }

    // loads an ad for the unit; a request with no unit, or a unit with no reward set, fails
    public static synchronized void c(Context context, String adUnitId, f_2 request, d_2 loadCallback) {
        b_2 reward = adUnitId == null ? null : UNIT_REWARDS.get(adUnitId);
        if (reward == null) {
            loadCallback.a(new l_2(l_2.INVALID_REQUEST, "Invalid ad unit: " + adUnitId));
        } else {
            loadCallback.b(new c_2(reward));
        }
    }

    public b_2 b() {
        return reward;
    }

    public void d(k_2 callback) {
        this.callback = callback;
    }

    // shows the ad: shown, impression, the reward earned, dismissed
    public void e(Activity activity, p_2 rewardListener) {
        if (callback != null) {
            callback.e();
            callback.d();
        }
        rewardListener.a(reward);
        if (callback != null) {
            callback.b();
        }
    }
}
