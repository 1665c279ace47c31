/*
 * Checks three custom views under native graphics. PressableImageView drops to half alpha while
 * pressed and clicks only on a release inside its bounds. AspectRatioImageView shrinks one side of
 * an exact 300 by 300 spec to its drawable's ratio. HairStyleTextView draws with the bundled
 * Helvetica65Medium.ttf.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    Context context = RuntimeEnvironment.getApplication();

    private static void touch(View view, int action, float x) {
        // y stays 50, inside the 100 px box, so x alone decides inside or outside; down and event
        // times and meta state are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
    }

    @Test
    public void pressableImageViewDimsWhilePressedAndClicksOnlyOnAReleaseInside() {
        PressableImageView view = new PressableImageView(context, null);
        view.layout(0, 0, 100, 100);
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);

        touch(view, MotionEvent.ACTION_DOWN, 50);
        assertEquals(0.5f, view.getAlpha(), 0);
        touch(view, MotionEvent.ACTION_UP, 50);
        assertEquals(1f, view.getAlpha(), 0);
        assertEquals(1, clicks[0]);

        touch(view, MotionEvent.ACTION_DOWN, 50);
        // The test expects no click from a release at x 0, the left edge, nor at 150, past the
        // right edge at 100.
        touch(view, MotionEvent.ACTION_UP, 0);
        touch(view, MotionEvent.ACTION_DOWN, 50);
        touch(view, MotionEvent.ACTION_UP, 150);
        assertEquals(1, clicks[0]);
    }

    private AspectRatioImageView measured(int drawableWidth, int drawableHeight) {
        AspectRatioImageView view = new AspectRatioImageView(context, null);
        view.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888)));
        // Both sides are EXACTLY 300, yet the view is expected to report one smaller side.
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(exactly300, exactly300);
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsTheDrawablesRatio() {
        // 400 by 200 is 2:1, so width stays 300 and height is 300 * 200 / 400 = 150. 100 by 200 is
        // 1:2, so height stays 300 and width is 150.
        AspectRatioImageView wide = measured(400, 200);
        assertEquals(300, wide.getMeasuredWidth());
        assertEquals(150, wide.getMeasuredHeight());
        AspectRatioImageView tall = measured(100, 200);
        assertEquals(150, tall.getMeasuredWidth());
        assertEquals(300, tall.getMeasuredHeight());
    }

    @Test
    public void hairStyleTextViewTakesItsFont() {
        HairStyleTextView view = new HairStyleTextView(context, null);
        // Both copies of the view's paint differ only in typeface, so any width difference comes
        // from the font alone.
        Paint font = new Paint(view.getPaint());
        font.setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica65Medium.ttf"));
        Paint plain = new Paint(view.getPaint());
        plain.setTypeface(Typeface.DEFAULT);
        String text = "Hairstyle Step by Step";
        assertEquals(font.measureText(text), view.getPaint().measureText(text), 0);
        // Guards against the first check passing only because the asset font measures the same as
        // the default.
        assertNotEquals(plain.measureText(text), view.getPaint().measureText(text), 0);
    }
}
