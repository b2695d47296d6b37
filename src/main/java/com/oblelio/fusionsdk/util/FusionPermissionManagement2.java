/*
 * Checks runtime permissions, asks the user for any not yet granted and passes the answer to one
 * callback. checkPermissions either calls onPermissionSuccess at once or stores the callback and
 * requests the missing permissions. The activity must forward its onRequestPermissionsResult here
 * for the stored callback to hear deny or allow.
 */
package com.oblelio.fusionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查: 缺少的权限向用户申请, 结果由 Activity 的 onRequestPermissionsResult 交回
 */
public class FusionPermissionManagement2 {

    public interface FusionPermissionCallback {
        /** 用户拒绝了权限 */
        void onPermissionDeny();

        /** 用户在申请框中允许了权限 */
        void onPermissionAllow();

        /** 权限早已授予 */
        void onPermissionSuccess();
    }

    public static final int REQUEST_CODE_PERMISSIONS = 0x7e01;
    private static final String[] DEFAULT_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    private static FusionPermissionCallback mCallback;

    public static void checkPermissions(Activity activity, String[] permissions, FusionPermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        // A null list falls back to READ_PHONE_STATE alone.
        for (String permission : permissions != null ? permissions : DEFAULT_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionSuccess();
            return;
        }
        // Only one request can be pending. A second check before the answer arrives replaces the
        // earlier callback, which then never hears back.
        mCallback = callback;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    public static void onRequestPermissionsResult(BaseAdapter adapter, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS || mCallback == null) {
            return;
        }
        FusionPermissionCallback callback = mCallback;
        // The field is cleared before the callback is called, so a repeated result delivery
        // reaches no callback.
        mCallback = null;
        // An empty result array, which the system gives when the request is interrupted, counts as
        // a denial; so does any single denied entry.
        if (grantResults.length == 0) {
            callback.onPermissionDeny();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDeny();
                return;
            }
        }
        callback.onPermissionAllow();
    }
}
