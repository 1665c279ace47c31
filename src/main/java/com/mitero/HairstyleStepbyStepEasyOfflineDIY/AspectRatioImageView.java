/*
 * Image view that measures itself to match its drawable's aspect ratio inside the size the parent
 * offers. It fills the width or the height, whichever is the limiting side. It falls back to
 * normal measuring when there is no drawable or when any exception occurs.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Width over height: a 400×200 drawable gives 2.0.
                float imageRatio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                float viewRatio = View.MeasureSpec.getSize(widthMeasureSpec) / (float) View.MeasureSpec.getSize(heightMeasureSpec);

                // Example: the parent offers 1000×800, so viewRatio is 1.25. An image ratio of 2.0
                // is at least that, giving 1000×500. A ratio of 1.0 takes the else branch, giving
                // 800×800. Spec modes are ignored; only the sizes are read.
                if (imageRatio >= viewRatio) { // fit in width
                    int width = View.MeasureSpec.getSize(widthMeasureSpec);
                    int height = (int) (width / imageRatio);
                    setMeasuredDimension(width, height);
                } else { // fit in height
                    int height = View.MeasureSpec.getSize(heightMeasureSpec);
                    int width = (int) (height * imageRatio);
                    setMeasuredDimension(width, height);
                }
            }
        }catch (Exception ex){
            // Any failure above falls back to the standard measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
