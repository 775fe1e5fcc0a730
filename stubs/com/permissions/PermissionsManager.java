/*
 * Stand-in for the permissions library's com.permissions.PermissionsManager. It asks Android for the permissions
 * not yet held (ContextCompat.checkSelfPermission, ActivityCompat.requestPermissions); the activity passes the
 * answer on through notifyPermissionsChange, which tells each waiting action granted or denied.
 */
package com.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one shared instance, and every request uses request code 1. Each waiting action holds the
 * set of permissions it still lacks, and an action that lacks none is answered at once. An action
 * leaves the queue when a result refuses one of its permissions or grants the last one, and its
 * callback runs after the lock is released.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;
    private final Map<PermissionsResultAction, Set<String>> mWaiting = new LinkedHashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        mWaiting.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PermissionsResultAction> granted = new ArrayList<>();
        Map<PermissionsResultAction, String> denied = new LinkedHashMap<>();
        synchronized (this) {
            Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = mWaiting.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
                Set<String> waiting = entry.getValue();
                for (int i = 0; i < permissions.length; i++) {
                    if (waiting.remove(permissions[i]) && results[i] != PackageManager.PERMISSION_GRANTED
                            && !denied.containsKey(entry.getKey())) {
                        denied.put(entry.getKey(), permissions[i]);
                    }
                }
                if (denied.containsKey(entry.getKey())) {
                    it.remove();
                } else if (waiting.isEmpty()) {
                    it.remove();
                    granted.add(entry.getKey());
                }
            }
        }
        for (PermissionsResultAction action : granted) {
            action.onGranted();
        }
        for (Map.Entry<PermissionsResultAction, String> entry : denied.entrySet()) {
            entry.getKey().onDenied(entry.getValue());
        }
    }
}
