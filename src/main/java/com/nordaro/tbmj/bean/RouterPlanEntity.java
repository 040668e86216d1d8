/*
 * Mutable holder of five strings (latlng, name, destination, mode and region), each with a plain
 * getter and setter and no checks.
 */
package com.nordaro.tbmj.bean;

public class RouterPlanEntity {

    /**
     * latlng is one string, so any split into separate values is left to the reader.
     */
    private String latlng;
    private String name;
    private String destination;
    private String mode;
    private String region;

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
