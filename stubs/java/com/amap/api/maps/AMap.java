// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.AMap.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapOverlays;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a {@link MapView}. Camera, markers, lines, listeners and settings are
 * plain state; nothing is rendered. Camera changes are reported to the camera listener on the
 * main looper (onCameraChange, then onCameraChangeFinish). Enabling my-location activates the
 * location source; its first fix moves the camera there.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<Object>();
    private final MapOverlays host = new Host();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;

    private OnCameraChangeListener cameraListener;
    /**
     * Only stored: nothing here takes taps, so the marker and map click listeners are never
     * called, unlike the real map, which calls them when the user taps a marker or the map.
     */
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private View infoWindow;
    private Marker infoWindowMarker;

    /** Receives the location source's fixes. */
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    boolean first = myLocation == null;
                    myLocation = location;
                    // LOCATE centres on the first fix only; the other types follow every fix.
                    if (first || myLocationType != LOCATION_TYPE_LOCATE) {
                        moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        deactivateSource();
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    /**
     * true activates the location source (source.activate; again on each call, so a second
     * call asks for a new fix), false deactivates it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0L, null);
    }

    /** Moves the camera; the finish events come after the duration (ms). */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, Math.max(0L, durationMs), callback);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(host, options);
        overlays.add(line);
        return line;
    }

    /** Removes every marker and line (and the info window). */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** MapView.onDestroy: stop location and drop pending callbacks. */
    void destroy() {
        deactivateSource();
        handler.removeCallbacksAndMessages(null);
        hideInfoWindow();
    }

    /** Calls activate() on every enabling: the app's sources start one client at most. */
    private void activateSource() {
        if (locationSource != null) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void deactivateSource() {
        if (locationSource != null && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    /**
     * The camera jumps to its final position at once and reports one onCameraChange; the real AMap
     * moves it gradually over animateCamera's duration. onCancel is never called here, whereas the
     * real SDK cancels a running animation when another camera move starts.
     */
    private void changeCamera(CameraUpdate update, long finishDelay, final CancelableCallback callback) {
        camera = update.apply(camera);
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, finishDelay);
    }

    /** Shows the adapter's view for the marker as a child of the MapView. */
    private void showInfoWindow(final Marker marker) {
        if (infoWindowAdapter == null || !overlays.contains(marker)) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        hideInfoWindow();
        // When both adapter methods give null the stub shows nothing; the real AMap falls back to
        // its default info window.
        if (window == null) {
            return;
        }
        if (infoWindowClickListener != null) {
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
        }
        infoWindow = window;
        infoWindowMarker = marker;
        // Centred in the MapView, not drawn above the marker on screen as the real map places it.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** What markers and lines ask of this map. */
    private final class Host implements MapOverlays {
        @Override
        public void remove(Object overlay) {
            overlays.remove(overlay);
            if (overlay == infoWindowMarker) {
                hideInfoWindow();
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }
    }
}
