/*
 * Answers two different questions. hasPermission checks only whether the manifest declares a
 * permission. grantPermissions and hasUpdatePermission look at what the user has granted at run
 * time. grantPermissions asks, in one request, for whichever of RECORD_AUDIO and
 * WRITE_EXTERNAL_STORAGE is not yet granted.
 */
package com.c3733.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具
 */
public final class PermissionUtil {
    private static final String[] PERMISSIONS = {
            "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PermissionUtil() {
    }

    /**
     * AndroidManifest.xml中是否声明了该权限
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, which ends in false.
            if (null != info.requestedPermissions) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested))
                        return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the app's own package, the stack trace is printed
            // and the answer is false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * API 23及以上向用户申请尚未授予的权限，context须为{@link Activity}
     */
    public static void grantPermissions(Context context) {
        // Below API 23 there is nothing to ask at run time, and only an Activity can show the
        // request, so both cases return without asking.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23)
            return;

        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // When both permissions are already granted, nothing is requested. If only RECORD_AUDIO is
        // missing, the request holds just that one. The request is asynchronous and its result
        // reaches the activity with this request code.
        if (!missing.isEmpty())
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 3733);
    }

    /**
     * 是否可以写入更新的动态库
     */
    public static boolean hasUpdatePermission(Activity activity) {
        // This checks the run-time grant, not the manifest declaration that hasPermission reads.
        return activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }
}
