// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.geocoder.GeocodeSearch.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Reverse geocoding from the local place list: the format address is that of the nearest place
 * (null when none is within 50 km), the POIs are the places within the query radius.
 * Answers come on the main looper with rCode 0 (24 for a query without a point).
 */
public class GeocodeSearch {
    /** AMap (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    /** Result code of a request with invalid parameters. */
    static final int CODE_INVALID_PARAMETER = 24;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query == null || query.point == null) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            LatLonPoint p = query.point;
            LocalPlaces.Place nearest = LocalPlaces.nearest(p.getLatitude(), p.getLongitude());
            List<PoiItem> pois = LocalPlaces.around(p.getLatitude(), p.getLongitude(), query.radius);
            result = new RegeocodeResult(new RegeocodeAddress(
                    nearest != null ? LocalPlaces.fullAddress(nearest) : null, pois));
            code = 0;
        }
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
