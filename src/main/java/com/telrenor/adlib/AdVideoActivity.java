/*
 * Opens the shared video viewer with this subclass as the target activity class.
 */
package com.telrenor.adlib;

import android.content.Context;
import android.net.Uri;

import app.ui2.VideoActivity;

public class AdVideoActivity extends VideoActivity {
    public static void launch(Context context, Uri videoUri) {
        launchViewer(context, videoUri, AdVideoActivity.class);
    }
}
