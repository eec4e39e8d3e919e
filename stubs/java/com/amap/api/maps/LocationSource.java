// Stand-in for the AMap (Gaode) maps SDK: com.amap.api.maps.LocationSource.
package com.amap.api.maps;

import android.location.Location;

/** A source of "my location" for an {@link AMap}; the map activates it when my-location is enabled. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** The map's side: the source hands it each fix. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
