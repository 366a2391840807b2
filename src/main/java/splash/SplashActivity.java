package splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Once created it hands on to launchAfterAd. The splash is ready once it is resumed; a task given
 * to runWhenReady before then waits for it.
 */
public abstract class SplashActivity extends AppCompatActivity {

    private boolean ready;
    private Runnable pendingTask;

    /**
     * The screen the default launchAfterAd opens.
     */
    protected abstract Class<?> getActivityClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchAfterAd();
    }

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
        ready = true;
        if (pendingTask != null) {
            Runnable task = pendingTask;
            pendingTask = null;
            task.run();
        }
    }
}
