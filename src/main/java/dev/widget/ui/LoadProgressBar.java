/*
 * A ProgressBar built with the platform's horizontal style, plus a helper that animates a progress
 * change where the platform supports it and sets it directly otherwise.
 */
package dev.widget.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, 0 to 100 unless the layout sets another maximum.
 */
public class LoadProgressBar extends ProgressBar {

    public LoadProgressBar(Context context, AttributeSet attrs) {
        // Passing the style attribute as defStyleAttr makes the bar horizontal even when the
        // layout names no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressAnimated(int progress) {
        // The animated form exists from API 24; below it the bar jumps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) setProgress(progress, true);
        else setProgress(progress);
    }
}
