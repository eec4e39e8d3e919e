// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.core.PoiItem.
package com.amap.api.services.core;

/** A place found by a search: name (title), address (snippet), point and distance. */
public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final int distance;

    PoiItem(LatLonPoint point, String title, String snippet, int distance) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** Metres from the search centre; -1 for searches without a centre. */
    public int getDistance() {
        return distance;
    }
}
