// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.model.LatLng.
package com.amap.api.maps.model;

/** A map point in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
