// Part of the AMap (Gaode) maps SDK stand-in (not an SDK class): the map side that
// Marker and Polyline call back into.
package com.amap.api.maps.model;

/** Implemented by AMap for the markers and lines it holds. */
public interface MapOverlays {
    void remove(Object overlay);

    void showInfoWindow(Marker marker);
}
