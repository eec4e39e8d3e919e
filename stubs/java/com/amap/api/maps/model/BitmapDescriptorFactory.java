// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.model.BitmapDescriptorFactory.
package com.amap.api.maps.model;

/** Builds marker icons. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, -1f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }
}
