/*
 * Shows the splash layout, records today's date, and schedules a repeating 9:00 alarm for
 * NotificationUtils, which together drive the daily reminder. It opens MainActivity after 3
 * seconds, or at once when MainActivity.appExiting shows the user already left the app earlier in
 * this process.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Shared with NotificationUtils: any appdatehsky value other than no makes the next alarm
        // skip its notification.
        SharedPreferences pref = this.getSharedPreferences("hairnotipref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();


        Calendar c = Calendar.getInstance();

        // Remember that the app was opened today so the next reminder is skipped
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String strCurrentDate = sdf.format(c.getTime());
        editor.putString("appdatehsky", strCurrentDate);
        editor.commit();

        // c moves to today at 09:00:00. If that time has passed, the alarm fires soon after being
        // set.
        c.set(java.util.Calendar.HOUR_OF_DAY, 9);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        PendingIntent pendingIntent = null;

        // Each launch uses the same broadcast intent and request code 0, so the PendingIntent
        // matches and setRepeating replaces the earlier alarm rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, NotificationUtils.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, NotificationUtils.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // Daily reminder at 9:00
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // setRepeating is inexact from API 19, so the reminder may arrive some time after 9:00;
        // RTC_WAKEUP wakes the device for it.
        manager.setRepeating(AlarmManager.RTC_WAKEUP,
                c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        // The Handler runs openMainActivity on the main thread after 3000 ms.
        if(!MainActivity.appExiting)
            new Handler().postDelayed(this::openMainActivity, 3000);
        else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void openMainActivity() {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

    }
}
