package com.baidu.location;

/**
 * Stand-in for BDLocation of the Baidu location SDK (not served by any registry): one fix from
 * Android's location services, with the address Android's Geocoder gives for it. Coordinates are
 * the provider's WGS-84 values. Address parts are null when no address was asked for or the
 * Geocoder found none.
 */
public class BDLocation {

    double latitude;

    double longitude;

    String addrStr;

    String province;

    String city;

    String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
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
}
