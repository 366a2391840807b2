/*
 * Shows a screen built from the about layout and has no other behaviour.
 */
package com.telrenor.hologramprojector.video;

import android.app.Activity;
import android.os.Bundle;

import ui.Layouts;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.ABOUT);

    }
}
