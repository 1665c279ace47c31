/* Stand-in for the mobile ads SDK, which no registry here serves: it serves no real ads and uses no network. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the SDK's MediaView displays this content.
     */
    public void setMediaContent(MediaContent mediaContent) {}
}
