package com.fensato.easyworkapp.module;

public class HisLocationBean {

    public String destination;
    public double lat = 0;
    public double lon = 0;

    /**
     * Arguments go lat, lon, then address; swapping lat and lon still compiles because both are
     * double.
     */
    public HisLocationBean(double lat,double lon,String address){
        this.lat = lat;
        this.destination = address;
        this.lon = lon;
    }

    public String getDestination() {
        return destination;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }


}
