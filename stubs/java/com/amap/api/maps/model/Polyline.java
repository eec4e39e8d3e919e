// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.model.Polyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on an AMap (made by AMap.addPolyline). */
public final class Polyline {
    private final MapOverlays map;
    private final List<LatLng> points;

    /** Stand-in internal: AMap.addPolyline builds lines. */
    public Polyline(MapOverlays map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<LatLng>(options.points);
    }

    public void remove() {
        map.remove(this);
    }
}
