// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.MapView.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * The map view: a plain FrameLayout with a flat background (no map is drawn) holding one
 * {@link AMap}. Info windows of markers are shown as its children.
 */
public class MapView extends FrameLayout {
    private static final String STATE_CAMERA = "amap.camera";
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEFEBE3);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState; state may be null. */
    public void onCreate(Bundle state) {
        double[] saved = state != null ? state.getDoubleArray(STATE_CAMERA) : null;
        if (saved != null && saved.length == 5) {
            map.camera = new CameraPosition(new LatLng(saved[0], saved[1]),
                    (float) saved[2], (float) saved[3], (float) saved[4]);
        }
    }

    /**
     * Empty here and in onPause; the SDK's MapView resumes and pauses map drawing in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Deactivates the location source and drops pending map callbacks. */
    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.camera;
        outState.putDoubleArray(STATE_CAMERA, new double[] {
                c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }
}
