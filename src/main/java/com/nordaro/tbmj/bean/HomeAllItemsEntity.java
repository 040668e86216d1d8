/*
 * Holds two lists of HomeAdEntity ads and a list of HomeItemsEntity items, each behind a plain
 * getter and setter; it has the same ad lists as HomeAllDatasentity but no HomeEntity part, and
 * types items as List.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class HomeAllItemsEntity {

    private List<HomeAdEntity> ad_numtwo;
    private List<HomeAdEntity> ad_numthree;
    private List<HomeItemsEntity> items;

    public List<HomeAdEntity> getAd_numtwo() {
        return ad_numtwo;
    }

    public void setAd_numtwo(List<HomeAdEntity> ad_numtwo) {
        this.ad_numtwo = ad_numtwo;
    }

    public List<HomeAdEntity> getAd_numthree() {
        return ad_numthree;
    }

    public void setAd_numthree(List<HomeAdEntity> ad_numthree) {
        this.ad_numthree = ad_numthree;
    }

    public List<HomeItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<HomeItemsEntity> items) {
        this.items = items;
    }


}
