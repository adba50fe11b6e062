package dev.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar, 0 to 100 unless the layout sets another maximum.
 */
public class LoadProgressBar extends ProgressBar {

    public LoadProgressBar(Context context) {
        this(context, null);
    }

    public LoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressAnimated(int progress) {
        setProgress(progress, true);
    }
}
