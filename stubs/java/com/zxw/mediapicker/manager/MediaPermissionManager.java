// Stand-in for com.zxw.mediapicker's MediaPermissionManager: asks for the permission to read images and videos
// (READ_MEDIA_* on Android 13+, READ_EXTERNAL_STORAGE before); calls back at once when it is held. The activity hands
// onRequestPermissionsResult on to handlePermissionResult.
package com.zxw.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MediaPermissionManager {
    private static final int REQUEST_CODE = 0x4d50;
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Activity activity;
    private PermissionCallback pending;

    public MediaPermissionManager(Activity activity) {
        this.activity = activity;
        MediaPickerManager.remember(activity);
    }

    public void requestImagePermission(PermissionCallback callback) {
        pending = null;
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted();
                return;
            }
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /** Any one grant is enough; other request codes and an interrupted request are ignored. */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionCallback callback = pending;
        pending = null;
        if (grantResults == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted();
                return;
            }
        }
        callback.onPermissionDenied();
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
