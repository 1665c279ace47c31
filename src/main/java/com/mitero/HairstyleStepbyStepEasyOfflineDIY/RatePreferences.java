/*
 * Stores the rating prompt's state in the SAVED_DATA preferences: how many times Later was tapped,
 * whether the first prompt has been shown, and whether rating is finished. The constructor fills
 * the static fields that every static getter and setter reads, so it must run before any of them,
 * as MainActivity.onCreate does. Missing keys read as 0 or false.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class RatePreferences {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String prefsName = "SAVED_DATA";
    public static Context appContext;

    public RatePreferences(Context c) {
        appContext = c;

        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    // Random number in 15..50
    public static int getRandomLaterThreshold() {
        // nextInt(36) gives 0 to 35 before the offset of 15.
        Random r = new Random();
        return r.nextInt(36)+15;
    }

    public static int getLaterCount() {
        return prefs.getInt("setLaterCount", 0);
    }

    public static boolean isFirstTimeRateUs() {
        return prefs.getBoolean("set_FirstTimeRateUs", false);
    }

    public static boolean isRateUsFinished() {
        return prefs.getBoolean("set_RateUsFinish", false);
    }

    /**
     * Each setter commits synchronously, so the value is on disk before the call returns.
     */
    public static void setLaterCount(int count_later_tap) {
        prefsEditor.putInt("setLaterCount", count_later_tap);
        prefsEditor.commit();
    }

    public static void setFirstTimeRateUs(boolean isFirstTime) {
        prefsEditor.putBoolean("set_FirstTimeRateUs", isFirstTime);
        prefsEditor.commit();
    }

    public static void setRateUsFinished(boolean isRateFinished) {
        prefsEditor.putBoolean("set_RateUsFinish", isRateFinished);
        prefsEditor.commit();
    }
}
