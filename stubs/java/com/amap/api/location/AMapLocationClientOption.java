// Stand-in for the AMap (Gaode) location SDK: com.amap.api.location.AMapLocationClientOption.
package com.amap.api.location;

/** Options of an {@link AMapLocationClient}; kept as plain state. */
public class AMapLocationClientOption {

    /** Location modes (the misspelt name is the SDK's own). */
    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress = true;
    boolean gpsFirst;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        // Stored only; no fix here depends on the mode.
        this.mode = mode;
        return this;
    }

    /** With false the fix carries no city/address fields. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }
}
