/*
 * Checks the cold start through Start.launch. The launcher activity is expected to store today's
 * date as dd-MM-yyyy under appdatehsky in hairnotipref, and to schedule a daily repeating alarm
 * for 09:00 aimed at NotificationUtils. It should start MainActivity only once three seconds have
 * passed. A second case expects that after home has exited by a back press, with rating finished,
 * a new launch opens home at once.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // appExiting is static, so a back press in an earlier test in the same sandbox could carry
        // over and skip the splash.
        MainActivity.appExiting = false;
    }

    @Test
    public void splashMarksTheDaySetsTheDailyAlarmAndOpensHomeAfterThreeSeconds() throws Exception {
        Start.launch();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()),
                app.getSharedPreferences("hairnotipref", 0).getString("appdatehsky", null));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotificationUtils.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Nothing may be started by 2800 ms, and the next 200 ms reaches 3000 ms, so the home
        // start must fall inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Start.openStarted(MainActivity.class);
    }

    @Test
    public void afterABackPressExitHomeOpensAtOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With rating finished, the back press exits without a prompt and leaves the state the
        // next launch reads.
        RatePreferences.setRateUsFinished(true);
        main.onBackPressed();
        // No idling comes between launch and openStarted, so MainActivity must be started during
        // setup itself.
        Start.launch();
        Start.openStarted(MainActivity.class);
    }
}
