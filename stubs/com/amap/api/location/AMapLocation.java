/*
 * Stand-in for the location service's com.amap.api.location.AMapLocation: one fix, with the members the bridge's
 * CustomLocation reads.
 */
package com.amap.api.location;

/**
 * Unlike the real AMapLocation, which extends android.location.Location and is filled by setters,
 * this stub holds only five constructor-set values.
 */
public class AMapLocation {
    private final int mErrorCode;
    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;
    private final String mPoiName;

    public AMapLocation(int errorCode, double latitude, double longitude, String address, String poiName) {
        mErrorCode = errorCode;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        mPoiName = poiName;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPoiName() {
        return mPoiName;
    }
}
