// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.route.RouteSearch.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.Collections;
import java.util.List;

/**
 * Drive route planning: one path, the straight line from start to end with its real length.
 * Answers on the main looper with rCode 0 (24 when a point is missing).
 */
public class RouteSearch {
    /** Result code of a request with invalid parameters. */
    static final int CODE_INVALID_PARAMETER = 24;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode, pass-by points, avoided areas and road are kept but do not change the line. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedBy;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result;
        final int code;
        FromAndTo ft = query != null ? query.fromAndTo : null;
        if (ft == null || ft.from == null || ft.to == null) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            // AMap gives the length along roads; this stub gives the straight-line length.
            float metres = (float) LocalPlaces.distance(ft.from.getLatitude(), ft.from.getLongitude(),
                    ft.to.getLatitude(), ft.to.getLongitude());
            result = new DriveRouteResult(ft.from, ft.to, Collections.singletonList(new DrivePath(metres)));
            code = 0;
        }
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }
}
