// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Builds {@link CameraUpdate}s. */
public final class CameraUpdateFactory {
    private static final float KEEP = Float.NaN;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0f, KEEP, KEEP);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0f, KEEP, KEEP);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, KEEP, 1f, KEEP, KEEP);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, KEEP, -1f, KEEP, KEEP);
    }

    /** A null target in the position keeps the current target. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position.target, position.zoom, 0f, position.tilt, position.bearing);
    }
}
