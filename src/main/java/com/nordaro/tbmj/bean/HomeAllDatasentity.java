/*
 * Aggregates one HomeEntity, two lists of HomeAdEntity ads and a list of SendDeskItemResponse
 * items into a single holder, with a getter and setter per part and no logic tying the parts
 * together.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeAllDatasentity {

    private HomeEntity homeEntity;
    private List<HomeAdEntity> ad_numtwo;
    private List<HomeAdEntity> ad_numthree;
    /**
     * Typed as ArrayList rather than List, so the setter only accepts an ArrayList at compile
     * time.
     */
    private ArrayList<SendDeskItemResponse> items;

    public HomeEntity getHomeEntity() {
        return homeEntity;
    }

    public void setHomeEntity(HomeEntity homeEntity) {
        this.homeEntity = homeEntity;
    }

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

    public ArrayList<SendDeskItemResponse> getItems() {
        return items;
    }

    public void setItems(ArrayList<SendDeskItemResponse> items) {
        this.items = items;
    }

}
