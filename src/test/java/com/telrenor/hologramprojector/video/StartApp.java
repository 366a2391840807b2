/*
 * Runs the app from its launcher intent and follows each activity it starts in turn. It grants
 * every permission asked for and saves a PNG of each screen that has been laid out. The loop ends
 * when a screen starts nothing or starts an intent without an explicit component, which is printed
 * instead of launched.
 */
package com.telrenor.hologramprojector.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric does the host's part. It launches the manifest's launcher activity under
 * the manifest's Application, allows the permissions it asks for, lets the app walk its start path
 * (S, then AD, then M) and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // There is no Launch rule here, so the process lifecycle provider is set up by hand before
        // the first activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(intent);
        while (screen != null) {
            // Every permission asked for is granted, and the result is delivered with request code
            // 0 whatever code the activity used.
            if (shadowOf(screen).getLastRequestedPermission() != null) {
                String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                shadowOf(app).grantPermissions(asked);
                int[] granted = new int[asked.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(0, asked, granted);
            }
            // Runs work the activity posted, such as starting the next screen, before the screen
            // is drawn and checked.
            shadowOf(Looper.getMainLooper()).idle();
            save(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only explicit intents can be followed, because launch needs a component class name.
            screen = next == null || next.getComponent() == null ? null : launch(next);
            if (next != null && screen == null) System.out.println("Also asked for " + next);
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // A zero width means the view was never laid out; Bitmap.createBitmap rejects a zero size,
        // so such screens are skipped.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple class name, so a second visit to the same
        // class overwrites the first file.
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
