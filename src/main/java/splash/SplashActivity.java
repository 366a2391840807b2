package splash;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Once first resumed, after the app has come to the foreground, it hands on to launchAfterAd. The
 * splash is ready once it is resumed; a task given to runWhenReady before then waits for it.
 */
public abstract class SplashActivity extends AppCompatActivity {

    private boolean ready;
    private Runnable pendingTask;

    /**
     * The screen the default launchAfterAd opens.
     */
    protected abstract Class<?> getActivityClass();

    protected void launchAfterAd() {
        runWhenReady(() -> {
            startActivity(new Intent(this, getActivityClass()));
            finish();
        });
    }

    protected void runWhenReady(Runnable task) {
        if (ready) {
            task.run();
        } else {
            pendingTask = task;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ready) {
            ready = true;
            launchAfterAd();
        }
        if (pendingTask != null) {
            Runnable task = pendingTask;
            pendingTask = null;
            task.run();
        }
    }
}
