/* Stand-in for the Baidu location SDK, written for this project: one position fix with its address. */
package com.baidu.location;

public class BDLocation {
    /** Fix made from the network. */
    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    int locType;
    String province;
    String city;
    String district;
    String town;
    String street;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
