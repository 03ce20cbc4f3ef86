package com.alredex.android.utils;

import java.util.List;

/**
 * Receives the outcome of HomeActivity.requestPermissions.
 */
public interface PermissionListener {
    void onGranted(int requestCode);

    void onDenied(List<String> deniedPermissions);
}
