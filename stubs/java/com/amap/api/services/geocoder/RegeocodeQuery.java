// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.geocoder.RegeocodeQuery.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Reverse geocoding request: a point, a radius in metres for nearby places, a coordinate type. */
public class RegeocodeQuery {
    /**
     * The AMap class also offers getters and setters for these values.
     */
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
