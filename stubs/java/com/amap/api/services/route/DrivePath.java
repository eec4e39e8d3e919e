// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.route.DrivePath.
package com.amap.api.services.route;

/** One drive route; the stand-in route is the straight line between the two points. */
public class DrivePath {
    /**
     * AMap's DrivePath also has steps, duration and tolls; only the distance is kept here.
     */
    private final float distance;

    DrivePath(float distance) {
        this.distance = distance;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }
}
