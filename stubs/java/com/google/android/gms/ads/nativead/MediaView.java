// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: MediaView: a plain box marked "Ad".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        this.mediaContent = content;
        removeAllViews();
        if (content != null) {
            TextView box = new TextView(getContext());
            // A fixed box replaces the SDK's rendering of the content's image or video.
            box.setText("Ad");
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            box.setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Kept but never applied, unlike the SDK.
        this.scaleType = scaleType;
    }
}
