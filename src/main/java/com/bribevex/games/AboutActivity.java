/*
 * About screen built in code: a centred vertical layout holding the app label and a formatted
 * version line. getContentView is overridden to return that layout, so it is null until onCreate
 * builds it.
 */
package com.bribevex.games;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import res.R;

/**
 * The About screen: the app's name and version, read from the package.
 */
public class AboutActivity extends BaseActivity {

    private LinearLayout root;

    @Override
    protected View getContentView() {
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setTextSize(24);
        // loadLabel resolves the manifest label of the application through PackageManager.
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        TextView version = new TextView(this);
        version.setText(getString(R.string.about_version, versionName()));
        root.addView(name);
        root.addView(version);
        setContentView(root);
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package, so this branch is not expected; if it runs, an
            // empty string fills the version format.
            return "";
        }
    }
}
