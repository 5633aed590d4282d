// Stand-in for Codename One's Android implementation: the app's context.
package com.codename1.impl.android;

import android.content.Context;

public class e_2 {
    public static Context j7() {
        return CodenameOneActivity.current;
    }
}
