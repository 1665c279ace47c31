/*
 * On process start, hands this application and a listener with an empty callback to MobileAds,
 * then creates an AppOpenManager with this application and keeps it in a field.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import v2.b_2;
import v2.c_2;

public class MyApplication extends Application {
    private AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.a(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {}
        });
        appOpenManager = new AppOpenManager(this);

    }
}
