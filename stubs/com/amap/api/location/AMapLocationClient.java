/*
 * Stand-in for the location service's com.amap.api.location.AMapLocationClient. There is no positioning here:
 * once started it reports a set place (by default 天安门, Beijing; a test may set another with setPlace) to the
 * listener on the main thread, again every interval until stopped unless the option asks for one fix. Without
 * needAddress the address fields are empty.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation sPlace =
            new AMapLocation(0, 39.908692, 116.397477, "北京市东城区东长安街", "天安门");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mOption.onceLocation) {
                mHandler.postDelayed(this, mOption.interval);
            }
            AMapLocation place = sPlace;
            if (!mOption.needAddress) {
                place = new AMapLocation(place.getErrorCode(), place.getLatitude(), place.getLongitude(), "", "");
            }
            if (mListener != null) {
                mListener.onLocationChanged(place);
            }
        }
    };

    /**
     * The context is ignored here, while the AMap client uses it to reach the device's location
     * service.
     */
    public AMapLocationClient(Context context) {
    }

    public static void setPlace(AMapLocation place) {
        sPlace = place;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }
}
