/*
 * Full-screen activity that plays the video URI from its launch intent in a loop, with standard
 * media controls. onCreate sets up the window, inflates the layout and calls setupVideo. After
 * that, onStop suspends the VideoView, onStart resumes it, and onDestroy stops playback.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import resources.LayoutIds;
import resources.ViewIds;

/**
 * Video player activity.
 */
public class VideoActivity extends Activity {

    private VideoView videoView;

    /**
     * Runs once the player is prepared, so the clip restarts when it reaches its end.
     */
    private static void enableLooping(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }


    /**
     * Launches the viewer.
     * 
     * @param context the context
     * @param mediaUri URI of media
     * @param clazz activity class
     */
    protected static void launchViewer(Context context, Uri mediaUri, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.setDataAndType(mediaUri, "image/*");
        context.startActivity(intent);
    }

    /**
     * Populate video and setup controls for display.
     */
    public void setupVideo() {
        videoView = findViewById(ViewIds.videoView);
        
        MediaController mediaController = new MediaController(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back closes the whole activity instead of only hiding the controller.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return false;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        
        // The minimum size is set to the full display size in pixels so the view fills the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        videoView.setMinimumWidth(width);
        videoView.setMinimumHeight(height);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mediaPlayer -> enableLooping(mediaPlayer));
        Uri videoUri = getIntent().getData();
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which runs after super.onCreate
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
     
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.videoActivity);
        setupVideo();

    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart runs after onCreate, so videoView has already been assigned by setupVideo.
        videoView.resume();
        super.onStart();
    }
    

    @Override
    protected void onStop()
    {
        videoView.suspend();
        super.onStop();
    }


}
