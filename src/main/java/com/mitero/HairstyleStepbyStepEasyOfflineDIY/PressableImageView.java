/*
 * An image view that dims to half opacity while pressed and clicks only when the finger lifts
 * inside its bounds. onTouchEvent drives the pressed state, and the setPressed override turns
 * every pressed change, from touch or elsewhere, into an alpha update.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PressableImageView extends AppCompatImageView {

    /**
     * Only the two-argument constructor is declared, which is the one layout inflation calls.
     */
    public PressableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshPressedState() {
        setAlpha((isPressed() ? 0.5F : 1.0F));
        invalidate();
    }

    /**
     * Consumes every event by returning true, so the rest of the gesture keeps arriving. Moving
     * off the view does not clear the pressed look; the bounds check on UP decides the click, and
     * the edges count as outside, e.g. x equal to 0 or to getWidth().
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            setPressed(true);
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            setPressed(false);
            float x = event.getX();
            float y = event.getY();
            boolean isInside = (x > 0 && x < getWidth() && y > 0 && y < getHeight());
            if (isInside)
                performClick();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL)
            setPressed(false);
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        refreshPressedState();
    }
}
