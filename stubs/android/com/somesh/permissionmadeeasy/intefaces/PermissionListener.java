// Stand-in for the PermissionMadeEasy library's result callback (see PermissionHelper).
package com.somesh.permissionmadeeasy.intefaces;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissions);

    void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions);
}
