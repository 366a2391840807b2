/*
 * Splash activity that asks the application to show an app-open ad twice: once at creation and
 * again when the splash hands off. After the second ad completes and runWhenReady fires, it opens
 * M and finishes. DS is the activity class it gives the splash base. Both ad requests cast
 * getApplication() to AppOpenAdApplication, so the app's Application object must be that type or
 * the cast throws.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telrenor.adlib.AppOpenAdApplication;
import com.telrenor.hologramprojector.video.M;
import com.telrenor.util.DS;

import splash.SplashActivity;

public abstract class BaseAdActivity extends SplashActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    AppOpenAdApplication app = (AppOpenAdApplication) getApplication();
    // This first ad request is issued before super.onCreate, and its completion does not drive
    // navigation.
    app.showAdIfNeeded(this, new AppOpenAdApplication.OnShowAdCompleteListener() {
      @Override
      public void onShowAdComplete() {
      }
    });

    super.onCreate(savedInstanceState);
  }

  @Override
  protected Class<?> getActivityClass() {
    return DS.class;
  }

  @Override
  protected void launchAfterAd() {
    AppOpenAdApplication app = (AppOpenAdApplication) getApplication();
    app.showAdIfNeeded(this, new AppOpenAdApplication.OnShowAdCompleteListener() {
      @Override
      public void onShowAdComplete() {
        // Navigation waits first for the ad to complete and then for runWhenReady, so M is never
        // opened while the ad is still showing.
        runWhenReady(new Runnable() {
          @Override
          public void run() {
            startActivity(new Intent(BaseAdActivity.this, M.class));
            finish();
          }
        });
      }
    });
  }
}
