// Stand-in for the PermissionMadeEasy library's permission groups, which no registry here serves.
package com.somesh.permissionmadeeasy.enums;

import android.Manifest;

public enum Permission {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    public final String[] permissions;

    Permission(String... permissions) {
        this.permissions = permissions;
    }
}
