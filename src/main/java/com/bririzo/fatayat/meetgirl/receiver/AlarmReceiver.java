/*
 * Posts a notification about a randomly picked girl record each time its broadcast arrives, and
 * keeps the cycle going by scheduling the same broadcast again 40 minutes later. onReceive
 * reschedules first, then counts the rows and reads name, status and image id from the first
 * random row. It closes the cursors and the database before building the notification. Tapping the
 * notification opens SplashActivity with its parent activities on the back stack.
 */
package com.bririzo.fatayat.meetgirl.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.bririzo.fatayat.meetgirl.R;
import com.bririzo.fatayat.meetgirl.SplashActivity;
import com.bririzo.fatayat.meetgirl.database.GirlDatabase;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    private GirlDatabase database;
    private int girlCount = 6;

    public void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory("android.intent.category.DEFAULT");
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
        // so setExact replaces any earlier pending alarm instead of adding another.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 40);
        calendar.add(Calendar.SECOND, 0);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleAlarm(context);
        this.database = new GirlDatabase(context);
        Cursor girlsCursor = this.database.getGirlsCursor();
        this.girlCount = girlsCursor.getCount();
        girlsCursor.close();
        Cursor cursor = this.database.getRandomGirlsCursor();
        // There is no moveToFirst here because getRandomGirlsCursor has already placed the cursor
        // on its first row.
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        String imgId = cursor.getString(cursor.getColumnIndexOrThrow("img_id"));
        cursor.close();
        this.database.closeDatabase();
        // The small icon is the drawable named img_ plus the picked record's image id.
        int iconId = context.getResources().getIdentifier("img_" + imgId, "drawable", context.getPackageName());
        Intent splashIntent = new Intent(context, SplashActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(splashIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context).setContentTitle(name + " - " + status).setContentText(context.getResources().getString(R.string.notif_body)).setTicker("New Message Alert!").setSmallIcon(iconId).setAutoCancel(true).setDefaults(7).setContentIntent(pendingIntent).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
    }
}
