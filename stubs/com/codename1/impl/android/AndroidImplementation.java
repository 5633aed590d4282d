// Stand-in for Codename One's Android implementation: the app's context.
package com.codename1.impl.android;

import android.content.Context;

public class AndroidImplementation {
    public static Context getContext() {
        return CodenameOneActivity.current;
    }
}
