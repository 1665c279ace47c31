/*
 * Shows a full-screen object held in appOpenAd whenever the app process comes back to the
 * foreground. The constructor registers for activity callbacks, which keep currentActivity up to
 * date, and for process lifecycle events, which drive onStart. loadAd hands a callback to a_2.b;
 * that callback's b stores the result and its time. isAdAvailable treats anything older than four
 * hours as unusable. showAdIfAvailable attaches a callback that clears the object and reloads when
 * b fires; if nothing can be shown, it starts a load instead.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import p2.f_2;
import p2.m_2;

import r2.a_2;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
   
	private final MyApplication application;
    private a_2 appOpenAd = null;
    private a_2.a_3 loadCallback;
    private Activity currentActivity;
    private static boolean isShowingAd = false;
    private long loadTime = 0;
    /**
     * Static, so the assignment in each constructor replaces the value for all instances; the
     * initial "abc" is always overwritten before loadAd runs.
     */
    private static String adUnitId = "abc";

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.adUnitId = application.getString(R.string.app_open_id);

        // Both registrations happen here, so currentActivity can be set by the activity callbacks
        // before onStart tries to show.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // An existing object younger than four hours is kept, so repeated calls don't request
        // again.
        if (isAdAvailable()) {
            return;
        }

        this.loadCallback =
                new a_2.a_3() {
                    @Override
                    public void a(m_2 loadAdError) {
                        super.a(loadAdError);
                        Log.d("AppOpenManager", "failed to load");

                    }

                    @Override
                    public void b(a_2 ad) {
                        super.b(ad);
                        appOpenAd = ad;
                        // The 4-hour freshness check measures from this timestamp.
                        loadTime = (new Date()).getTime();

                    }
                };
        f_2 request = buildAdRequest();
        a_2.b(
                this.application,
                adUnitId,
                request,
                1,
                this.loadCallback);
    }

    private f_2 buildAdRequest() {
        return new f_2.a_2().c();
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: loaded 3 h 59 min ago, the difference is 14,340,000 ms, below 4 × 3,600,000 =
        // 14,400,000, so it counts as fresh.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable() {
        // isShowingAd is static and only set by the content callback's e, so it blocks a second
        // show while one is in progress.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            p2.l_2 fullScreenContentCallback =
                    new p2.l_2() {
                        @Override
                        public void b() {
                            // Clearing appOpenAd before loadAd matters, because loadAd returns
                            // early while a fresh object is still held.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void c(p2.a_2 adError) {    }

                        @Override
                        public void e() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.c(fullScreenContentCallback);
            // This targets whichever activity most recently started or resumed.
            appOpenAd.d(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // MainActivity.adsLoaded works as a one-shot skip: a true value consumes this start
        // without showing and resets the flag, so the next start shows.
        if(MainActivity.adsLoaded)
        {
            MainActivity.adsLoaded = false;
        }else {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not the current one.
        currentActivity = null;
    }
}
