/*
 * Stand-in for the permissions library's com.permissions.PermissionsResultAction: the answer to one
 * PermissionsManager request, onGranted once all its permissions are granted, else onDenied with the first refused.
 */
package com.permissions;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
