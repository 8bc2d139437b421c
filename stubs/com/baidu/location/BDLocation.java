// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address.
package com.baidu.location;

/**
 * Holds one location fix with its address, fixed once it is built.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String time;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float speed;
    private final int satelliteNumber;
    private final String addrStr;
    private final String province;
    private final String city;

    /**
     * Values are set only here, unlike the SDK's BDLocation, which starts empty and takes them
     * through setters.
     */
    public BDLocation(int locType, String time, double latitude, double longitude, float radius, float speed,
                      int satelliteNumber, String addrStr, String province, String city) {
        this.locType = locType;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.speed = speed;
        this.satelliteNumber = satelliteNumber;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
    }

    public int getLocType() { return locType; }
    public String getTime() { return time; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getAddrStr() { return addrStr; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
}
