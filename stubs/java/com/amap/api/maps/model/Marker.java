// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.model.Marker.
package com.amap.api.maps.model;

/** A marker on an AMap (made by AMap.addMarker). */
public final class Marker {
    private final MapOverlays map;
    private final String title;
    private final String snippet;
    private LatLng position;

    /** Stand-in internal: AMap.addMarker builds markers. */
    public Marker(MapOverlays map, MarkerOptions options) {
        this.map = map;
        this.title = options.title;
        this.snippet = options.snippet;
        this.position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        map.remove(this);
    }

    /** Shows the map's InfoWindowAdapter view for this marker. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
