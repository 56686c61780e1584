/*
 * Mutable holder pairing a latitude and longitude as doubles, set through the constructor.
 */
package com.lorbera.klnmy.api.data;

public class GPS {
    public double gg_lat;
    public double gg_lon;

    public GPS(double lat, double lon) {
        this.gg_lat = lat;
        this.gg_lon = lon;
    }
}
