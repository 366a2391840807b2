/*
 * Permission gate that picks which media or storage permission to check from the device's SDK
 * level and requests it with code 0. The answer comes back through onRequestPermissionsResult. A
 * full grant opens the subclass's next activity and finishes this one. A refusal shows a rationale
 * dialog, whose button either asks again or moves on. The permission names are string resources.
 * They are read into static fields at the start of each onCreate, so every other method depends on
 * onCreate having run first.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.AdActivity;
import app.ui2.AppHelper;
import permissions.StringIds;

// This class checks if the required permissions are granted.
// If the permissions are not granted, it requests to grant them.
// When the permissions are granted or if the permissions are already
// granted, it starts the next activity.
public abstract class PermissionActivity extends AdActivity {

  /**
   * Static, so all instances share them, and each onCreate overwrites them with the values just
   * read.
   */
  private static String permissionMediaLegacy;
  private static String permissionStorage;
  private static String permissionMediaImages;
  private static String permissionMediaVideo;
  private String rationaleMessage;
  Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The names are resolved before any check below uses them.
    permissionMediaLegacy = getString(StringIds.mediaLegacyPermission);
    permissionStorage = getString(StringIds.storagePermission);
    permissionMediaImages = getString(StringIds.mediaImagesPermission);
    permissionMediaVideo = getString(StringIds.mediaVideoPermission);
    rationaleMessage = getString(StringIds.permissionRationale);

    super.onCreate(savedInstanceState);
    // Kept so that onRationaleConfirmed can check permissions later.
    context = this;

    if (!hasPermissions()) {
      // The choice between the dialog and a direct request asks about the media legacy permission
      // name on every SDK level.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionMediaLegacy)) {

        // Explain why the permissions are needed before asking again.
        showRationaleDialog();

      } else {

        // Request the permissions.
        // The result will be received in onRequestPermissionsResult().
        requestPermissions();
      }
    } else {
      openNextScreen();
    }
  }

  // The callback function after requesting permissions
  @Override
  public void onRequestPermissionsResult(final int requestCode,
                                         final String[] permissions, final int[] grantResults) {

    // Code 0 is the only code that requestPermissions uses. Any other code belongs to someone else
    // and is passed to super.
    if (requestCode == 0) {
      if (requestSucceeded(grantResults)) {
        openNextScreen();
      } else {
        showRationaleDialog();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Supplied by the subclass: the activity started once access is granted.
   */
  protected abstract Class getNextActivityClass();

  /**
   * finish removes this screen from the back stack, so Back from the next screen does not return
   * here.
   */
  private void openNextScreen() {
    Intent intent = new Intent(this, getNextActivityClass());
    startActivity(intent);
    finish();
  }

  /**
   * There are three tiers. Up to Q the check is storage, up to S_V2 it is media legacy, and above
   * that it is images and video together. For example, SDK 30 is above Q but not above S_V2, so
   * only the media legacy permission is checked.
   */
  private boolean hasPermissions() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      return ContextCompat.checkSelfPermission(this, permissionStorage) ==
             PackageManager.PERMISSION_GRANTED;
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return ContextCompat.checkSelfPermission(this, permissionMediaLegacy) ==
             PackageManager.PERMISSION_GRANTED;
    }
    return ContextCompat.checkSelfPermission(this, permissionMediaImages) ==
           PackageManager.PERMISSION_GRANTED &&
           ContextCompat.checkSelfPermission(this, permissionMediaVideo) ==
           PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The expected array length matches what requestPermissions asked for: 1 up to S_V2 and 2 above
   * it. An empty result, as Android returns for an interrupted request, fails the check and leads
   * to the dialog.
   */
  private boolean requestSucceeded(final int[] grantResults) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      return grantResults.length == 1 &&
             grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
    return grantResults.length == 2 &&
           grantResults[0] == PackageManager.PERMISSION_GRANTED &&
           grantResults[1] == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Uses the same SDK tiers as hasPermissions and always passes request code 0, which
   * onRequestPermissionsResult expects.
   */
  private void requestPermissions() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      ActivityCompat.requestPermissions(this,
      new String[]{permissionStorage}, 0);
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
      ActivityCompat.requestPermissions(this,
      new String[]{permissionMediaLegacy}, 0);
    } else {
      ActivityCompat.requestPermissions(this,
      new String[]{permissionMediaImages, permissionMediaVideo}, 0);
    }
  }

  /**
   * Its parameters match DialogInterface.OnClickListener, so it can be passed as the method
   * reference in showRationaleDialog.
   */
  private void onRationaleConfirmed(DialogInterface dialog, int which) {
    // Ask again while storage access is still missing.
    if (ContextCompat.checkSelfPermission(context, permissionStorage) !=
        PackageManager.PERMISSION_GRANTED)
      requestPermissions();
    else
      openNextScreen();
  }

  private void showRationaleDialog() {
    // The title, message and button text come from Strings, and the button routes to
    // onRationaleConfirmed.
    AppHelper.showAlertNoAlt(this, Strings.permissionTitle, Strings.permissionMessage, Strings.permissionButton, this::onRationaleConfirmed, false);
  }
}
