// Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here: NativeAdView: holds the asset views; draws a plain "Ad" mark.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View starRatingView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        markPaint.setColor(Color.rgb(0x8a, 0x5a, 0x00));
        markPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        markPaint.setFakeBoldText(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws an "Ad" mark over the children; the SDK view draws none, leaving attribution to
        // the layout.
        canvas.drawText("Ad", getPaddingLeft() + 4, getPaddingTop() + markPaint.getTextSize(), markPaint);
    }

    public void setHeadlineView(View view) { headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setIconView(View view) { iconView = view; }
    public View getIconView() { return iconView; }
    public void setStarRatingView(View view) { starRatingView = view; }
    public View getStarRatingView() { return starRatingView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public MediaView getMediaView() { return mediaView; }

    public void setNativeAd(NativeAd ad) {
        // Only stored and redrawn; the SDK registers the ad here for impression and click
        // tracking.
        this.nativeAd = ad;
        invalidate();
    }
}
