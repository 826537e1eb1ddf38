/*
 * Splash screen: onCreate logs the screen, sets one exact alarm broadcast for eight hours ahead,
 * and starts a five-second timer that opens MainActivity with a slide transition through
 * TransitionHelper.
 */
package com.bririzo.fatayat.meetgirl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.bririzo.fatayat.meetgirl.util.ScreenTracker;
import com.bririzo.fatayat.meetgirl.util.TransitionHelper;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    private CountDownTimer splashTimer;

    public void scheduleNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");
        // Because the request code 100 and the intent stay fixed, every launch matches the same
        // PendingIntent, and setting the alarm again replaces the earlier one instead of adding a
        // second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // The minute and second additions are zero and change nothing, so the alarm is the launch
        // time plus exactly 8 hours.
        calendar.add(Calendar.HOUR, 8);
        calendar.add(Calendar.MINUTE, 0);
        calendar.add(Calendar.SECOND, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast to
        // receivers matching this action and the default category.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ScreenTracker.getInstance().trackScreen("SplashScreen");

        scheduleNotification();

        // The main screen opens after 5000 ms unless the splash is destroyed first. The 1000 ms
        // ticks do nothing.
        splashTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                TransitionHelper.startWithAnimation(SplashActivity.this, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left, true, mainIntent);
            }
        }.start();
    }

    // Leaving the splash, for example with back, stops the timer so the main screen does not open.
    @Override
    protected void onDestroy() {
        splashTimer.cancel();
        super.onDestroy();
    }
}
