/*
 * Robolectric tests of the repeating reminder. Each test opens the list through AppFlow, fires the
 * pending alarm on the shadow AlarmManager, and checks the notification it posts and the alarms
 * left scheduled. The first test matches the notification's title, icon and tap target to one of
 * the list's rows. The second launches twice and fires twice, and checks that neither alarms nor
 * notifications pile up.
 */
package com.bririzo.fatayat.meetgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bririzo.fatayat.meetgirl.model.Girl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static void fireNextAlarm(AlarmManager alarms) {
        ShadowAlarmManager shadow = shadowOf(alarms);
        // Fires whichever alarm is due next, then idles the main looper one second so that work
        // the alarm posts to the main thread runs before the asserts.
        shadow.fireAlarm(shadow.peekNextScheduledAlarm());
        AppFlow.wait(1);
    }

    @Test
    public void alarmPostsARandomProfileAndRearms() throws Exception {
        MainActivity list = AppFlow.openList();
        AlarmManager alarms = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        fireNextAlarm(alarms);
        // Read after firing, since the re-armed alarm counts from then; the one-minute tolerance
        // below absorbs the gap.
        long now = System.currentTimeMillis();

        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The re-armed alarm is due 40 minutes after firing: now + 2,400,000 ms, give or take a
        // minute.
        assertEquals(now + 40 * 60_000L, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime, 60_000);

        // Keys each row by the title format "name - status", so the randomly picked profile can be
        // found; e.g. Salma's row maps "Salma - Cherche des amis" to "img_2".
        Map<String, String> imageByTitle = new HashMap<>();
        ListAdapter rows = ((ListView) list.findViewById(R.id.listview_girls)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Girl girl = (Girl) rows.getItem(i);
            imageByTitle.put(girl.getName() + " - " + girl.getStatus(), "img_" + girl.getImgId());
        }
        // Reads the notification posted under id 0.
        Notification notification = shadowOf(notifications).getNotification(0);
        String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        assertTrue(title, imageByTitle.containsKey(title));
        assertEquals(list.getString(R.string.notif_body), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(list.getResources().getIdentifier(imageByTitle.get(title), "drawable", list.getPackageName()),
                notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The tap intent may carry a back stack; the last saved intent is the screen that opens,
        // and it must be the splash.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(SplashActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void armingTwiceLeavesOneAlarmAndANewNotificationReplacesTheLast() throws Exception {
        MainActivity list = AppFlow.openList();
        // A second launch arms the alarm again; a count of 1 shows that the new arming replaced
        // the old one rather than adding a second.
        AppFlow.launch();
        AlarmManager alarms = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        fireNextAlarm(alarms);
        fireNextAlarm(alarms);
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two firings leave one notification, so each new notification takes the place of the
        // last.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
