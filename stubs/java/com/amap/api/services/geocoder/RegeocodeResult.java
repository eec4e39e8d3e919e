// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.geocoder.RegeocodeResult.
package com.amap.api.services.geocoder;

/** Answer of GeocodeSearch.getFromLocationAsyn. */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
