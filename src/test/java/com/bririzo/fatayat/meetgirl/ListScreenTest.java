/*
 * Robolectric tests of the splash and list screens, each reached through AppFlow as a launcher
 * would reach it. The splash logs its view, arms an alarm eight hours ahead, and after five
 * seconds opens the list with slide animations. The list shows the profiles from the database, a
 * random online count and an ad, and it opens a profile when a row is tapped. It leaves only on a
 * second back press. Robolectric gives each test a fresh application, so database changes last
 * only within one test.
 */
package com.bririzo.fatayat.meetgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    @Test
    public void splashArmsTheAlarmAndOpensTheListAfterFiveSeconds() throws Exception {
        Activity splash = AppFlow.launch();
        long now = System.currentTimeMillis();
        assertTrue(splash instanceof SplashActivity);
        // Entry 0 is the first screen log, so the splash must log its view before anything else
        // does.
        assertEquals("Screen view: SplashScreen", ShadowLog.getLogsForTag("ScreenTracker").get(0).msg);
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        // Eight hours is 28,800,000 ms after launch; the minute of slack covers the time taken by
        // setup.
        assertEquals(now + 8 * 3600_000L, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 60_000);

        // At 4 s nothing has started yet, so the hand-over is not early; one more second reaches
        // the 5 s mark.
        AppFlow.wait(4);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppFlow.wait(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.slide_in_from_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_to_left, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNoListLater() throws Exception {
        // Built directly rather than through launch(), so the controller can take it through
        // pause, stop and destroy.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Destroying it before the 5 s delay runs checks that the pending hand-over is dropped,
        // not just put off.
        splash.pause().stop().destroy();
        AppFlow.wait(5);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void listShowsEveryBundledProfile() throws Exception {
        MainActivity list = AppFlow.openList();
        ListView rows = list.findViewById(R.id.listview_girls);
        // Row 1 shows its four texts in layout order; visibleTexts skips any view that is not
        // visible.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals(Arrays.asList("Salma", "Algérie", "27 ans", "Cherche des amis"),
                AppFlow.visibleTexts(rows.getAdapter().getView(1, null, rows)));
        String online = ((TextView) list.findViewById(R.id.tv_online)).getText().toString();
        // The count differs on each run, so only its form is checked.
        assertTrue(online, online.matches("\\d+ filles en ligne"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView_list).getVisibility());
    }

    @Test
    public void laterStartKeepsTheDatabaseAlreadyThere() throws Exception {
        MainActivity first = AppFlow.openList();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
                first.getDatabasePath("data.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removes a row between two starts: if the later start rebuilt the database, Sara would be
        // back and the count would be 6 again.
        database.delete("girls", "name = ?", new String[]{"Sara"});
        database.close();

        MainActivity later = AppFlow.openList();
        ListView rows = later.findViewById(R.id.listview_girls);
        assertEquals(5, rows.getAdapter().getCount());
    }

    @Test
    public void onlineCountStaysWithinZeroTo149() throws Exception {
        MainActivity list = AppFlow.openList();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // With 150 possible values, 5000 draws almost surely reach both ends; the asserts then pin
        // the range to exactly 0 through 149.
        for (int i = 0; i < 5000; i++) {
            int count = list.generateOnlineCount();
            min = Math.min(min, count);
            max = Math.max(max, count);
        }
        assertEquals(0, min);
        assertEquals(149, max);
    }

    @Test
    public void tappingARowOpensItsProfile() throws Exception {
        MainActivity list = AppFlow.openList();
        AppFlow.tapRow(list, 1);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), opened.getComponent().getClassName());
        // The extra keys the list puts on the intent, each paired with Salma's value at the same
        // index.
        String[] keys = {"name", "country", "age", "status", "wsp_num", "instagram", "snapchat", "image_id"};
        String[] values = {"Salma", "Algérie", "27 ans", "Cherche des amis", "+000 0000 0002",
                "salma.example", "salma.example", "2"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], opened.getStringExtra(keys[i]));
        }
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity list = AppFlow.openList();
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertEquals(list.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());

        // After exactly 2 s the gap is not under 2000 ms, so this press counts as a new first
        // press.
        AppFlow.wait(2);
        list.onBackPressed();
        assertFalse(list.isFinishing());

        // Right after the last press the gap is under 2 s, so this press finishes the activity.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
