/*
 * Stand-in for the location service's com.amap.api.location.AMapLocationClientOption: the settings the bridge
 * makes. The stand-in client uses the interval, once-only and address settings; the rest are kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * The real enum also offers Battery_Saving and Device_Sensors; this stub has only
     * Hight_Accuracy.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean gpsFirst;
    boolean wifiActiveScan = true;
    long httpTimeOut = 30000;
    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
