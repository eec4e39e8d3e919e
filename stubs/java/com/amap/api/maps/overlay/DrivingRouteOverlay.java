// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.overlay.DrivingRouteOverlay.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

/**
 * Puts a drive route on the map: start and end markers (node markers) and a line between them
 * (the stand-in routes are straight lines).
 */
public class DrivingRouteOverlay {
    private final AMap map;
    private final LatLng start;
    private final LatLng end;
    private boolean nodeIconVisible = true;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline line;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(target.getLatitude(), target.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        if (nodeIconVisible) {
            startMarker = map.addMarker(new MarkerOptions().position(start).title("起点"));
            endMarker = map.addMarker(new MarkerOptions().position(end).title("终点"));
        }
        line = map.addPolyline(new PolylineOptions().add(start, end).width(12f).color(Color.BLUE));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (line != null) {
            line.remove();
        }
        startMarker = null;
        endMarker = null;
        line = null;
    }

    /** Centres the camera on the route with a zoom that fits both ends. */
    public void zoomToSpan() {
        LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        // About 4 tiles (256 px, 360/2^z degrees each) across the screen, with some margin.
        float zoom = span <= 0 ? 17f : (float) Math.floor(Math.log(960 / span) / Math.log(2));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, zoom));
    }
}
