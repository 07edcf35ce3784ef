/*
 * Asks for write access to external storage only when it is not yet granted. The user's answer
 * comes back to the activity's permission-result callback under request code 1.
 */
package com.ixlaza.quanliangpromote.util.sd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class StoragePermissions {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 未授予写存储权限时申请
     */
    public static void getStoragePermissions(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
