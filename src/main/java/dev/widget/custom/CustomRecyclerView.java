/*
 * Gives the carousel a horizontal, non-reversed LinearLayoutManager by default, so its items
 * scroll in one row without any setup in code.
 */
package dev.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The banner carousel: a RecyclerView that lays its items out in one horizontal row unless the
 * layout gives it a layout manager.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // super(context, attrs) has already built any layout manager named in the XML attributes,
        // so this default only fills in when none was given.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
