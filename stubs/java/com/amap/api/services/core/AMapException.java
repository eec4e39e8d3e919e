// Stand-in for the AMap (Gaode) services SDK: com.amap.api.services.core.AMapException.
package com.amap.api.services.core;

/** Thrown by service requests with invalid input. */
public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
