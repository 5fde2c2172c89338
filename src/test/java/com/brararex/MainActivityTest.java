/*
 * Drives MainActivity through Robolectric with chosen runtime permissions pre-granted, then checks
 * which URL its bridge WebView loaded and which permission request, if any, the activity issued
 * during startup.
 */
package com.brararex;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Grants must be applied before the activity is built, since setup() runs the startup lifecycle
   * that issues any request.
   */
  private MainActivity start(String... granted) {
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "120";
    ShadowWebView.setCurrentWebViewPackage(webView);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @Test
  public void startLoadsTheWebAppAndRequestsAllThreeWhenOneIsMissing() {
    MainActivity activity = start(CAMERA);
    assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Granting only CAMERA still yields all three in one request, in this exact order.
    assertArrayEquals(new String[] {CAMERA, RECORD_AUDIO, MODIFY_AUDIO_SETTINGS}, request.requestedPermissions);
    assertEquals(100, request.requestCode);
  }

  @Test
  public void startRequestsNothingWhenAllAreGranted() {
    // With all three granted no request is recorded, so the getter returns null.
    assertNull(shadowOf(start(CAMERA, RECORD_AUDIO, MODIFY_AUDIO_SETTINGS)).getLastRequestedPermission());
  }
}
