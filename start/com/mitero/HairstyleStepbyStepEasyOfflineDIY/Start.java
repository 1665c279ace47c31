/*
 * Holds the helpers the other tests share, and a start test that prints the home screen. launch
 * returns the launcher activity's controller, and openStarted takes the next started intent and
 * builds that activity from it. waitFor pumps the main looper in 16 ms frames until a condition
 * holds or 20 s of wall time pass. home chains these through the 3 s splash and the unpacking, and
 * draw renders a laid-out view into a bitmap.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: runs the app in Robolectric the way Android starts it (MyApplication, the manifest's
 * content provider, then the launcher activity that the package manager resolves), lets the
 * splash's 3 s pass, opens the MainActivity it starts, waits for the unpacking and prints what the
 * home screen holds. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Creates the lifecycle-process provider and starts the launcher activity, as Android does. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set up before the activity, as Android creates providers first; the authority is the
        // package name plus .lifecycle-process.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                app.getPackageName() + ".lifecycle-process");
        // The launcher is resolved from the manifest rather than named here, so a change of
        // launcher activity is followed automatically.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }

    /** Opens the activity that the app started last, as the system would. */
    public static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        // getNextStartedActivity removes what it returns, so each started activity can be opened
        // only once. A null intent or another class fails with the intent shown.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper, frame by frame, until the condition holds; background work goes on meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall time, not looper time, because the awaited work runs on other
        // threads. The 5 ms sleep gives them time between frames, and a condition already true
        // returns without idling.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            // A 16 ms step is about one display frame, so posted callbacks and animations advance
            // in small increments.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The home screen, once the splash has opened it and the archive is unpacked. */
    public static MainActivity home() throws Exception {
        launch();
        // Three seconds of looper time covers the splash delay that LaunchTest pins at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = openStarted(MainActivity.class).get();
        // The pager gets its adapter only after the unpacking, so the adapter appearing is the
        // signal.
        waitFor("the unpacking", () -> main.viewPager.getAdapter() != null);
        return main;
    }

    public static Bitmap draw(View view) {
        // The view must be laid out first, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = home();
        // Waits for the first page's image, so the screenshot does not show an empty page.
        waitFor("the first page's image", () -> ((android.widget.ImageView) main.viewPager.getChildAt(0)
                .findViewById(R.id.pagerimage)).getDrawable() != null);
        System.out.println("Home screen (" + main.getClass().getSimpleName() + ")");
        System.out.println("  pager: " + main.viewPager.getAdapter().getCount() + " pages");
        for (String path : main.imagePaths)
            System.out.println("    " + new File(path).getName() + "  (" + path + ")");
        View indicator = main.findViewById(R.id.pageIndicatorView);
        System.out.println("  page indicator: " + (indicator.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        ViewGroup adSlot = main.findViewById(R.id.fl_adplaceholder);
        // A null or non-NativeAdView child prints placeholder, because instanceof is false for
        // both.
        View ad = adSlot.getChildAt(0);
        System.out.println("  ad slot: " + (ad instanceof NativeAdView
                ? "native ad, headline \"" + ((TextView) ((NativeAdView) ad).getHeadlineView()).getText() + "\""
                : "placeholder"));
        // The target folder must already exist, as FileOutputStream does not create folders.
        File screenshot = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            draw(main.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + screenshot.getAbsolutePath());
    }
}
