// Stand-in for the AMap (Gaode) location SDK: com.amap.api.location.AMapLocation.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from {@link AMapLocationClient}. Latitude/longitude come from {@link Location};
 * the address fields from the nearest entry of the local place list.
 * A failed fix has latitude/longitude 0.
 */
public class AMapLocation extends Location {
    String address = "";
    String city = "";
    String cityCode = "";
    String adCode = "";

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
}
