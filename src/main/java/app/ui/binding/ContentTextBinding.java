/*
 * Wraps the content_text layout, whose root is a lone TextView; getRoot and contentText return
 * that same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import res.R;

/**
 * The root TextView is itself the content text.
 */
public final class ContentTextBinding {
    private final TextView root;
    public final TextView contentText;

    private ContentTextBinding(TextView root, TextView contentText) {
        this.root = root;
        this.contentText = contentText;
    }

    public TextView getRoot() {
        return root;
    }

    public static ContentTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root is the TextView itself; when asked, it is added
        // to parent afterwards, which must then not be null.
        View root = inflater.inflate(R.layout.content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentTextBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView fails this cast.
        return new ContentTextBinding((TextView) view, (TextView) view);
    }
}
