// Stand-in for the AMap (Gaode) location SDK: com.amap.api.location.AMapLocation.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from {@link AMapLocationClient}. Latitude/longitude come from {@link Location};
 * the address fields from the nearest entry of the local place list.
 * A failed fix has a non-zero error code and latitude/longitude 0.
 */
public class AMapLocation extends Location {
    String address = "";
    String city = "";
    String cityCode = "";
    String adCode = "";
    int errorCode;

    AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    /** 0 on success, non-zero when no fix could be had (see AMapLocationClient). */
    public int getErrorCode() {
        return errorCode;
    }
}
