/*
 * Finds the pager through the root view when attached, listens for page and adapter changes, and
 * redraws its dots on each of them. onDraw reads the page count and the current item from the
 * pager on every draw, so the pager reference is the only state it keeps.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY.com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitero.HairstyleStepbyStepEasyOfflineDIY.R;

/**
 * One dot for each page of the pager R.id.viewPager on the same screen, the current page's dot
 * marked. It follows the pager's page and adapter changes.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    static final int DOT_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);
    static final int SELECTED_COLOR = Color.rgb(0xAD, 0x14, 0x57);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in onAttachedToWindow; while it is null, onDraw treats the pager as having zero pages.
     */
    private ViewPager viewPager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewPager = getRootView().findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Dot size follows the view's height. For example, at height 40 the radius is 10 and
        // centres are 40 apart; with 3 dots in width 200, left = (200 − 80) / 2 = 60, giving
        // centres at 60, 100 and 140.
        float radius = getHeight() / 4f;
        float spacing = radius * 4;
        float left = (getWidth() - spacing * (count - 1)) / 2;
        // With count 0 the loop never runs, so getCurrentItem is never called on a null viewPager.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? SELECTED_COLOR : DOT_COLOR);
            canvas.drawCircle(left + i * spacing, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        invalidate();
    }

    /**
     * Scroll progress is not drawn; the marked dot changes only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
