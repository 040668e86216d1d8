/*
 * Serializable location holder with longitude, latitude, city and a success flag, so instances can
 * be put into an Intent or Bundle.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

public class LocationEntity implements Serializable {

    private float longitude;
    private float latitude;
    private String city;
    private boolean isSuccess;

    /**
     * Leaves both coordinates at 0, city null and isSuccess false until the setters fill them.
     */
    public LocationEntity() {
    }

    public LocationEntity(double longitude, double latitude, String city) {
        // Doubles are narrowed to float, which keeps about seven significant digits, so 116.397128
        // is stored only to within a few millionths. isSuccess is not set here and stays false.
        this.longitude = (float) longitude;
        this.latitude = (float) latitude;
        this.city = city;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
