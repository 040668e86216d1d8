/*
 * Callback that receives the name of the city the user chose.
 */
package com.nordaro.tbmj.listeners;

/**
 * 选择城市
 */
public interface OnChooseCityListener {
    void onChooseCity(String cityName);
}
