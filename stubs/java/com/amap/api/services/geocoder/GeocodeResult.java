// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.geocoder.GeocodeResult.
package com.amap.api.services.geocoder;

/** Answer of a forward geocode; the app makes none, so this is only a callback parameter type. */
public class GeocodeResult {
    private GeocodeResult() {
    }
}
