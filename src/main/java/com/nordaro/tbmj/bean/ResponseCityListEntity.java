/*
 * Holds one of three result kinds, chosen by the constructor: a city list, an index map with
 * section names, or the located city. The fields of the other two kinds stay null.
 */
package com.nordaro.tbmj.bean;

import java.util.HashMap;
import java.util.List;

public class ResponseCityListEntity {

    private String locationCity;
    private List<CityEntity> cityEntityList;
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;

    public ResponseCityListEntity(List<CityEntity> cityEntityList) {
        this.cityEntityList = cityEntityList;
    }

    /**
     * Example: when built from a map and sections, getCityEntityList and getLocationCity both
     * return null, so readers must know which constructor was used.
     */
    public ResponseCityListEntity(HashMap<String, Integer> alphaIndexer, String[] sections) {
        this.alphaIndexer = alphaIndexer;
        this.sections = sections;
    }

    public ResponseCityListEntity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public List<CityEntity> getCityEntityList() {
        return cityEntityList;
    }

    public HashMap<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }

    public String[] getSections() {
        return sections;
    }
}
