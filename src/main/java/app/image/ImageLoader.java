/*
 * Static helpers that start a Glide load of a URL into an ImageView, optionally with one drawable
 * shown both while loading and on failure.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide, bound to the view's lifecycle (Glide.with(view).clear cancels it).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadWithPlaceholder(ImageView view, int placeholderRes, String url) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
