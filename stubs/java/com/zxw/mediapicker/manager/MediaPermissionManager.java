// Stand-in for com.zxw.mediapicker's MediaPermissionManager: asks for the permission to read the user's images and
// videos (READ_MEDIA_IMAGES + READ_MEDIA_VIDEO on Android 13+, READ_EXTERNAL_STORAGE before), calling back at once when
// it is already held. The activity forwards onRequestPermissionsResult to handlePermissionResult.
package com.zxw.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MediaPermissionManager {
    /** The request code of the system permission request. */
    public static final int REQUEST_CODE_MEDIA_PERMISSION = 0x4d50;

    private final Activity activity;
    private PermissionCallback pending;

    public MediaPermissionManager(Activity activity) {
        this.activity = activity;
        MediaPickerManager.remember(activity);
    }

    private static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Held when any of the media permissions is granted (one grant covers both images and videos). */
    private boolean isGranted() {
        for (String p : mediaPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public void requestImagePermission(PermissionCallback callback) {
        if (isGranted()) {
            pending = null;
            if (callback != null) callback.onPermissionGranted();
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, mediaPermissions(), REQUEST_CODE_MEDIA_PERMISSION);
    }

    /** Runs the pending callback for this manager's request; other request codes and an interrupted request are ignored. */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE_MEDIA_PERMISSION || pending == null) return;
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
