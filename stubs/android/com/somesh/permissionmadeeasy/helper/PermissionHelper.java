// Stand-in for the PermissionMadeEasy library's helper, which no registry here serves: reports the
// asked group's permissions that the app holds as granted and the others as denied.
package com.somesh.permissionmadeeasy.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;

public class PermissionHelper {

    private Activity activity;
    private int requestCode;
    private PermissionListener listener;
    private Permission permission;

    public static PermissionHelper Builder() {
        return new PermissionHelper();
    }

    public PermissionHelper with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper setPermissionResultCallback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionHelper askFor(Permission permission) {
        this.permission = permission;
        return this;
    }

    public PermissionHelper rationalMessage(String message) {
        return this;
    }

    public PermissionHelper build() {
        return this;
    }

    /**
     * Unlike the library, this never asks the system or the user. It reports at once, on the
     * calling thread, from the permissions already held, and the rationale message is never shown.
     */
    public void requestPermissions() {
        ArrayList<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String name : permission.permissions) {
            (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }
}
