package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import res.R;

public class LineHeightTextView extends AppCompatTextView {

    // Builds the text view and applies style-driven line height support.
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Passes textViewStyle as the default style attr, so the theme's text view style applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    // Resolves registered line-height style attrs from a mapped style resource.
    private void applyLineHeightStyle(Resources.Theme theme, int textAppearance) {
        TypedArray styleAttrs = theme.obtainStyledAttributes(textAppearance, R.styleable.MaterialTextAppearance);
        int lineHeight = findFirstAttrValue(getContext(), styleAttrs, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        // Recycled before setLineHeight; the TypedArray must not be used after this.
        styleAttrs.recycle();
        // A negative value means neither attr had a value. 0 is still applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    // Returns whether feature flag enables line-height support.
    private static boolean isLineHeightEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    // Reads the text appearance id configured for this view.
    private static int readLineHeightStyleId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray localAttrs = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int style = localAttrs.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        localAttrs.recycle();
        return style;
    }

    // Coordinates feature-gate checks and style application for this view.
    private void applyLineHeight(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isLineHeightEnabled(context)) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        // A line height set on the view itself wins. The text appearance style is then not
        // consulted.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }
        int style = readLineHeightStyleId(theme, attrs, defStyleAttr, defStyleRes);
        // -1 is the default from readLineHeightStyleId and means no style id was configured.
        if (style != -1) {
            applyLineHeightStyle(theme, style);
        }
    }

    // Resolves attribute value by checking a prioritized list of attr ids.
    private static int findFirstAttrValue(Context context, TypedArray attrs, int... attrIds) {
        int value = -1;
        // The ids are in priority order. The loop stops at the first non-negative value, so the
        // compat id is read only when the first gives none.
        for (int i = 0; i < attrIds.length && value < 0; i++) {
            value = MaterialResources.getDimensionPixelSize(context, attrs, attrIds[i], -1);
        }
        return value;
    }

    // Detects whether a line height is set directly on this view.
    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray localAttrs = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = findFirstAttrValue(context, localAttrs, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        localAttrs.recycle();
        return lineHeight != -1;
    }

    // Re-applies line height when text appearance changes and feature is enabled.
    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Uses the theme of the passed context, not getContext(), and checks the flag again on
        // every call.
        if (isLineHeightEnabled(context)) {
            applyLineHeightStyle(context.getTheme(), resid);
        }
    }

    // Wraps the context with the theme overlay, then applies the line height.
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context is what getContext() returns later, so applyLineHeight reads the
        // overlay's theme.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeight(attrs, defStyleAttr, 0);
    }
}
