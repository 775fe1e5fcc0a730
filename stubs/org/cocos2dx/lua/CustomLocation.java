/*
 * Stand-in for the engine's org.cocos2dx.lua.CustomLocation: the fields of a location fix that FSdkManager hands
 * to Lua, taken from an AMapLocation.
 */
package org.cocos2dx.lua;

import com.amap.api.location.AMapLocation;

public class CustomLocation {
    public int errorCode;
    public String address;
    public String simpleAddress;
    public double latitude;
    public double longitude;

    public static CustomLocation create(AMapLocation loc) {
        CustomLocation c = new CustomLocation();
        c.errorCode = loc.getErrorCode();
        c.address = loc.getAddress();
        c.simpleAddress = loc.getPoiName();
        c.latitude = loc.getLatitude();
        c.longitude = loc.getLongitude();
        return c;
    }
}
