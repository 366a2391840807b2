package com.telrenor.util;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Rule
    public Launch app = new Launch();

    private static S launchFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return controller(S.class, intent).get();
    }

    @Test
    public void permissionGateAsksForMediaShowsTheRationaleOnRefusalThenOpensTheSplash() {
        S gate = launchFromHome();
        assertArrayEquals(MEDIA, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        gate.onRequestPermissionsResult(0, MEDIA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(MEDIA, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        assertFalse(gate.isFinishing());
        shadowOf(gate.getApplication()).grantPermissions(MEDIA);
        gate.onRequestPermissionsResult(0, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.isFinishing());
        next(AD.class);

        S again = launchFromHome();
        assertTrue(again.isFinishing());
        assertEquals(AD.class.getName(), Launch.started().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainAndClosesAfterTheAppOpenAdWhenOneIsLoaded() {
        AD first = controller(AD.class, null).get();
        assertTrue(first.isFinishing());
        next(M.class);
        AppOpenAdApplication application = (AppOpenAdApplication) first.getApplication();
        assertEquals(0, application.lastShownTime);

        AD second = controller(AD.class, null).get();
        assertTrue(application.lastShownTime > 0);
        assertTrue(second.isFinishing());
        next(M.class);
    }
}
