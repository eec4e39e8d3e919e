// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.route.WalkRouteResult.
package com.amap.api.services.route;

/** Walk route answer; the app plans no walk routes, so this is only a callback parameter type. */
public class WalkRouteResult {
    private WalkRouteResult() {
    }
}
