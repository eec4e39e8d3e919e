// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.model.BitmapDescriptor.
package com.amap.api.maps.model;

/** A marker icon: a drawable resource id, or a default marker of a hue. */
public final class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
