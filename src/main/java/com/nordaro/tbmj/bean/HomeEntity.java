/*
 * Wraps a single list of HomeMenuEntity objects behind a getter and setter; the list starts null.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class HomeEntity {

    List<HomeMenuEntity> homeMenuEntities;

    public List<HomeMenuEntity> getHomeMenuEntities() {
        return homeMenuEntities;
    }

    public void setHomeMenuEntities(List<HomeMenuEntity> homeMenuEntities) {
        this.homeMenuEntities = homeMenuEntities;
    }
}
