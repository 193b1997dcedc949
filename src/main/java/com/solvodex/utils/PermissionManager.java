/*
 * Takes a list of permissions and keeps only those the context does not hold yet. If any remain,
 * it asks for all of them in one system request, sent through the activity under request code 100.
 */
package com.solvodex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for those of the given permissions that are not granted yet.
 */
public class PermissionManager {

    /**
     * Android passes this code, together with the user's answers, to the activity's
     * onRequestPermissionsResult. Nothing in this class reads those answers.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    private final Context context;
    private final Activity activity;

    public PermissionManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void checkPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, no request is made at all, so the user sees no
        // prompt.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
