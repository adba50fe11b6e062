/*
 * Single-image viewer. It builds a black full-screen ImageView, then checks the urls list and
 * index from the intent and loads the chosen URL through ImageLoader.
 */
package com.bribevex.games;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.image.ImageLoader;

/**
 * Shows one screenshot full screen: the extra "urls" holds the list and "index" picks the image.
 * A tap closes the screen.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        // The view is set before the checks, so the screen has content even when it finishes at
        // once.
        setContentView(image);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        int index = getIntent().getIntExtra("index", 0);
        // A missing list, an empty list or an out-of-range index closes the screen; for example,
        // index 3 with three URLs finishes.
        if (urls == null || index < 0 || index >= urls.size()) {
            finish();
            return;
        }
        ImageLoader.load(image, urls.get(index));
    }
}
