package com.bririzo.fatayat.meetgirl.util;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.bririzo.fatayat.meetgirl.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Back twice within 2 s leaves: the first press only shows a toast asking for a second one.
 */
public class BackPressHandler {
    private static final long EXIT_INTERVAL_MS = 2000;
    // Time of the last lone press, per activity instance.
    private static final Map<Activity, Long> lastPressTimes = new WeakHashMap<>();

    public static void handleBackPress(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        Long lastPress = lastPressTimes.get(activity);
        if (lastPress != null && now - lastPress < EXIT_INTERVAL_MS) {
            lastPressTimes.remove(activity);
            activity.finish();
        } else {
            lastPressTimes.put(activity, now);
            Toast.makeText(activity, R.string.press_back_again, Toast.LENGTH_SHORT).show();
        }
    }
}
