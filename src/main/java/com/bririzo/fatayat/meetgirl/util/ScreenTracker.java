package com.bririzo.fatayat.meetgirl.util;

import android.util.Log;

/**
 * Records which screen is shown. No analytics service is wired in, so each view goes to the log.
 */
public class ScreenTracker {
    private static ScreenTracker instance;

    public static synchronized ScreenTracker getInstance() {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        return instance;
    }

    public void trackScreen(String screenName) {
        Log.i("ScreenTracker", "Screen view: " + screenName);
    }
}
