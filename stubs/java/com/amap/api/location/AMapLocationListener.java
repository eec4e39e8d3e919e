// Stand-in for the AMap (Gaode) location SDK: com.amap.api.location.AMapLocationListener.
package com.amap.api.location;

/** Receives the fixes of an {@link AMapLocationClient}, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
