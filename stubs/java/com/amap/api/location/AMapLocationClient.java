// Stand-in for the AMap (Gaode) location SDK: com.amap.api.location.AMapLocationClient.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

/**
 * Location client. The position comes from the system property {@code amap.location}
 * ("latitude,longitude"); city, city code, area code and address come from the nearest entry
 * of the local place list. Without the property (or with a bad value) the fix reports a
 * non-zero error code and latitude/longitude 0.
 * Each startLocation() delivers one fix, posted to the main looper; stopLocation() and
 * onDestroy() (also from inside the callback) cancel a fix not yet delivered.
 */
public class AMapLocationClient {
    /** System property holding the device position, "latitude,longitude". */
    static final String LOCATION_PROPERTY = "amap.location";
    /** Error code of a failed fix (no position setting). */
    static final int ERROR_NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Each call gives one fix here; the SDK client by default keeps reporting at the option's
     * interval until stopped.
     */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private void report() {
        AMapLocationListener target = listener;
        if (destroyed || target == null) {
            return;
        }
        target.onLocationChanged(locate());
    }

    /** Builds the fix from the setting, with a reverse look-up in the place list. */
    private AMapLocation locate() {
        AMapLocation location = new AMapLocation(option.gpsFirst ? "gps" : "lbs");
        location.setTime(System.currentTimeMillis());
        double[] point = parse(System.getProperty(LOCATION_PROPERTY));
        if (point == null) {
            location.errorCode = ERROR_NO_FIX;
            return location;
        }
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setAccuracy(30f);
        LocalPlaces.Place place = LocalPlaces.nearest(point[0], point[1]);
        if (option.needAddress && place != null) {
            location.city = place.city;
            location.cityCode = place.citycode;
            location.adCode = place.adcode;
            location.address = LocalPlaces.fullAddress(place);
        }
        return location;
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            return new double[] {lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
