/*
 * Shows the more-apps layout. Each click handler opens the store listing for one fixed package
 * name through AppHelper.
 */
package com.telrenor.hologramprojector.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ui.Layouts;

import app.ui2.AppHelper;

public class MoreAppsActivity extends Activity {

    /**
     * Public, void and taking one View, which matches the android:onClick handler form.
     */
    public void onClickVyomyEditor(View view) {
        AppHelper.openStoreListing(this, "com.telrenor.editor");
    }

    public void onClickVyomyGallery(View view) {
        AppHelper.openStoreListing(this, "com.telrenor.gallery");
    }

    public void onClickVyomyMirror(View view) {
        AppHelper.openStoreListing(this, "com.telrenor.instamirrorimage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.MORE_APPS);

    }
}
