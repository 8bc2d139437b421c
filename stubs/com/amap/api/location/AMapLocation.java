// Stand-in for the AMap location SDK's AMapLocation: one fix (error code 0) or a failed one, with its city.
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location and has setters, this stub fixes
 * every value at construction.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String province, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
}
