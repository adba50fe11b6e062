/*
 * A generic wrapper over View.findViewById that lets the caller's assignment pick the view type
 * without a cast.
 */
package views;

import android.view.View;

/** Looks up a view of a binding by id. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with the given id inside root (root included), or null when there is none. */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
