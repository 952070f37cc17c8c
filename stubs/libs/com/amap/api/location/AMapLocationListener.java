/*
 * Stand-in for the AMap location SDK's AMapLocationListener (not served; a plain stand-in): gets
 * each fix or error.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
