/*
 * Pairs a city name with a pinyin string, both set once in the constructor and read through
 * getters.
 */
package com.nordaro.tbmj.bean;

public class CityEntity {

    private String name;
    private String pinyin;

    public CityEntity(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
