package com.fensato.easyworkapp.module;

public class HisLocationBean {

    public String destination;
    public long lat = 0;
    public long lon = 0;

    /**
     * Arguments go lat, lon, then address; swapping lat and lon still compiles because both are
     * long.
     */
    public HisLocationBean(long lat,long lon,String address){
        this.lat = lat;
        this.destination = address;
        this.lon = lon;
    }

    public String getDestination() {
        return destination;
    }

    public long getLat() {
        return lat;
    }

    public long getLon() {
        return lon;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }


}
