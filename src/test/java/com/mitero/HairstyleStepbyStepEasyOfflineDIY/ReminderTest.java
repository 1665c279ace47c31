/*
 * Fires the daily alarm set by the launch twice. On the day of an opening, the first firing posts
 * nothing and replaces the stored date with "no". The next firing, with no opening in between,
 * posts one notification titled with the app name whose content intent opens MainActivity.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void theDailyAlarmRemindsOnlyAfterADayWithoutAnOpening() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Start.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // peek leaves the repeating alarm scheduled, so the second firing below reuses the same
        // alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the broadcast the alarm delivers before the notification count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        assertEquals("no", app.getSharedPreferences("hairnotipref", 0).getString("appdatehsky", null));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
