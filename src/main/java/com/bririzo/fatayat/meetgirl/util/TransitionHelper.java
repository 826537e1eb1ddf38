package com.bririzo.fatayat.meetgirl.util;

import android.app.Activity;
import android.content.Intent;

public class TransitionHelper {

    // Starts the intent with the given enter and exit animations, and finishes the activity when
    // finish is true.
    public static void startWithAnimation(Activity activity, int enterAnim, int exitAnim,
                                          boolean finish, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (finish) {
            activity.finish();
        }
    }
}
