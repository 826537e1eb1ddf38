package com.bririzo.fatayat.meetgirl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as the host does: from the manifest's launcher intent onwards. */
final class AppFlow {

    /** Starts whichever activity the manifest's launcher intent names. */
    static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bririzo.fatayat.meetgirl");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Lets the time pass on the main thread, running what falls due. */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the activity that the given one asked for last, as the host would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        T started = Robolectric.buildActivity(expected, next).setup().get();
        wait(1);
        return started;
    }

    /** Taps the list row at the given position, as a finger on its view would. */
    static void tapRow(MainActivity list, int position) {
        ListView rows = list.findViewById(R.id.listview_girls);
        rows.performItemClick(rows.getChildAt(position), position, rows.getAdapter().getItemId(position));
    }

    /** Launches the app and lets the splash hand over to the list screen. */
    static MainActivity openList() throws ClassNotFoundException {
        Activity splash = launch();
        wait(5);
        return follow(splash, MainActivity.class);
    }

    /** The texts that a row or screen shows, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
