/*
 * Sets up the Capacitor bridge activity, then asks in one prompt for camera, microphone and
 * audio-settings permissions unless all three are already granted.
 */
package com.brararex;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Application Level Permissions Handling
    requestAppPermissions();
  }

  private void requestAppPermissions() {
    String[] requiredPermissions = new String[] {
      android.Manifest.permission.CAMERA,
      android.Manifest.permission.RECORD_AUDIO,
      android.Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    boolean allGranted = true;
    for (String perm : requiredPermissions) {
      if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
        allGranted = false;
        // One missing permission is enough to request the full set, so the remaining checks are
        // skipped.
        break;
      }
    }

    if (!allGranted) {
      // Requesting for all app-level permissions together
      int PERMISSION_ALL = 100;
      // Permissions that are already granted are included in the request along with the missing
      // ones.
      ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_ALL);
    }
  }
}
