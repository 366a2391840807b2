/*
 * Checks the launch path from the home intent. S asks for the media permissions, shows a rationale
 * after a refusal and hands on to AD once they are granted. AD opens M and shows an app-open ad
 * only when one is due. Each test starts activities through the Launch rule, whose clock starts at
 * the real date and whose cleanup closes them, and reads each hand-off with next or started.
 */
package com.telrenor.util;

import static com.telrenor.hologramprojector.video.Launch.advance;
import static com.telrenor.hologramprojector.video.Launch.controller;
import static com.telrenor.hologramprojector.video.Launch.idle;
import static com.telrenor.hologramprojector.video.Launch.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.telrenor.adlib.AppOpenAdApplication;
import com.telrenor.hologramprojector.video.Launch;
import com.telrenor.hologramprojector.video.M;

import config.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The two permissions S is expected to request, in this order; assertArrayEquals checks the
     * order too.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Rule
    public Launch app = new Launch();

    /**
     * The manifest's launcher intent, the one a tap on the home screen icon would send.
     */
    private static Intent home() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static S launchFromHome() {
        return controller(S.class, home()).get();
    }

    @Test
    public void permissionGateAsksForMediaShowsTheRationaleOnRefusalThenOpensTheSplash() {
        S gate = launchFromHome();
        assertArrayEquals(MEDIA, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        // With both permissions refused, a rationale dialog is expected instead of finishing.
        gate.onRequestPermissionsResult(0, MEDIA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the rationale's positive button the same permissions are requested again and S
        // stays open.
        assertArrayEquals(MEDIA, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        assertFalse(gate.isFinishing());
        // The grant is made in the shadow before the result arrives, so later permission checks
        // also see it.
        shadowOf(gate.getApplication()).grantPermissions(MEDIA);
        gate.onRequestPermissionsResult(0, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.isFinishing());
        next(AD.class);

        // The permissions are now held, so a second launch is expected to finish at once and start
        // AD without asking.
        S again = launchFromHome();
        assertTrue(again.isFinishing());
        assertEquals(AD.class.getName(), Launch.started().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainAndClosesAfterTheAppOpenAdWhenOneIsLoaded() {
        // The first splash has shown no ad (lastShownTime 0), yet it still finishes and opens M.
        AD first = controller(AD.class, null).get();
        assertTrue(first.isFinishing());
        next(M.class);
        AppOpenAdApplication application = (AppOpenAdApplication) first.getApplication();
        assertEquals(0, application.lastShownTime);

        // The second splash is expected to show the ad loaded in the meantime and record the time.
        AD second = controller(AD.class, null).get();
        assertTrue(application.lastShownTime > 0);
        assertTrue(second.isFinishing());
        next(M.class);
    }

    @Test
    public void relaunchAfterTheIntervalShowsTheLoadedAdOnTheSplashThenOpensMain() {
        // Granted up front so S hands on without a request; each controller is built from the
        // intent the previous screen started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        ActivityController<S> gate = controller(S.class, home());
        ActivityController<AD> splash = controller(AD.class, Launch.started());
        ActivityController<M> main = controller(M.class, Launch.started());
        gate.close();
        splash.close();
        main.close();
        // One second past the ad interval, so the next launch counts as a relaunch after it;
        // closing the activities first puts the process lifecycle in the background.
        advance(AdConfig.AD_INTERVAL_MS + 1000);

        // Android never starts S: it hands on to AD and finishes inside onCreate.
        S again = Robolectric.buildActivity(S.class, home()).create().get();
        assertTrue(again.isFinishing());
        AD relaunched = next(AD.class);
        AppOpenAdApplication application = (AppOpenAdApplication) relaunched.getApplication();
        assertTrue(application.lastShownTime > 0);
        assertTrue(relaunched.isFinishing());
        next(M.class);
    }
}
