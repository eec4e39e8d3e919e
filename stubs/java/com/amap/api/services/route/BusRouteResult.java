// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.route.BusRouteResult.
package com.amap.api.services.route;

/** Bus route answer; the app plans no bus routes, so this is only a callback parameter type. */
public class BusRouteResult {
    private BusRouteResult() {
    }
}
