// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.geocoder.RegeocodeAddress.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/** The address of a point and the places around it. */
public class RegeocodeAddress {
    private final String formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    /** Address of the nearest known place; null when no place is near. */
    public String getFormatAddress() {
        return formatAddress;
    }

    /** Places within the query radius, nearest first (empty if none). */
    public List<PoiItem> getPois() {
        return pois;
    }
}
