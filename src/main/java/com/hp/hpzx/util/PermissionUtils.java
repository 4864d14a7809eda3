/*
 * Checks, requests and sends the user to settings for the camera and storage permissions listed in
 * requestPermissions. Results of the request arrive in the activity's onRequestPermissionsResult
 * under REQUEST_CODE.
 */
package com.hp.hpzx.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * Request code of startRequestPermision; SettingActivity.onRequestPermissionsResult handles it.
     */
    public static final int REQUEST_CODE = 100;

    public static String[] requestPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * True when every permission in requestPermissions is granted.
     */
    public static boolean checkpermission(Activity activity) {
        // Stops at the first permission that is not granted, so one denial is enough to return
        // false.
        for (String permission : requestPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permissions array may differ from requestPermissions, but the results always come back
     * tagged with REQUEST_CODE.
     */
    public static void startRequestPermision(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static void goToAppSetting(Activity activity) {
        // The Uri is package:<this app's package name>, which the settings screen needs to open
        // this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
