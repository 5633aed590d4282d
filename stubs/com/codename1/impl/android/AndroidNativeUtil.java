// Stand-in for Codename One's AndroidNativeUtil: the activity that runs the app.
package com.codename1.impl.android;

import android.app.Activity;

public class AndroidNativeUtil {
    public static Activity getActivity() {
        return CodenameOneActivity.current;
    }
}
