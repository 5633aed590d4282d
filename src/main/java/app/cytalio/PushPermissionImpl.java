/*
 * Answers notification-permission calls by casting the current activity to CodenameOneActivity,
 * using its notification methods and logging each outcome. The activity is fetched afresh on each
 * call, so it must be a CodenameOneActivity at that moment or the cast throws. isSupported depends
 * only on the OS version.
 */
package app.cytalio;

import android.os.Build;
import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;

public class PushPermissionImpl {
    

    public PushPermissionImpl() { }

    /**
     * The user's answer is not returned here; isApproved can be queried afterwards.
     */
    public void requestPermission() {       
            
        Log.i("mdc", "in AskPushPermissionImpl > will directly ask for permission");
        ((CodenameOneActivity)AndroidNativeUtil.getActivity()).requestNotificationPermission();
        
    }
    
    public void openSettings() {
        Log.i("mdc", "in AskPushPermissionImpl > goToSettings");
        ((CodenameOneActivity)AndroidNativeUtil.getActivity()).openNotificationSettings();
    }
    
    public boolean isApproved() {
        if(((CodenameOneActivity)AndroidNativeUtil.getActivity()).hasNotificationPermission()) {
            Log.i("mdc", "push notifications already approved");

            return true;
        } else {
            Log.i("mdc", "push notifications not already approved");
            return false;
        }
    }
    
    public boolean isSupported() {
        //check version API is 33 tiramisu or later
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.i("mdc", "is supported since android tiramisu plus");
            return true;
        } else {
            Log.i("mdc", "is not supported since android below tiramisu");

            return false;
        } 
    }
    
    /**
     * Only reports the activity's answer and displays nothing itself; callers decide what to show
     * for either result.
     */
    public boolean shouldShowRationale() {
        if(((CodenameOneActivity)AndroidNativeUtil.getActivity()).shouldShowNotificationRationale()) {
            Log.i("mdc", "need to show rationale for push notifications");
            return true;
        } else {
            Log.i("mdc", "optional but will show rationale for push notifications anyway");
            return false;
        }
    
    }
    

}
