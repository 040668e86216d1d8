/*
 * Carries one item's detail as Strings: item text, picture, price, counts, flag, rating, store
 * name, address, phone and distance, each reached through a plain getter and setter. It shares
 * most field names with SendDeskItemResponse but has no store id, seller id or coordinates, so
 * converting between the two cannot fill those. It implements Serializable and defines no
 * toString.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

public class ShopDetailEntity implements Serializable {
    /**
     * Named item_id, in the singular, unlike the items_ prefix on the other fields, so its
     * accessors are getItem_id and setItem_id.
     */
    private String item_id;
    private String items_name;
    private String items_pic;
    private String items_infos;
    private String items_price;
    private String items_num;
    private String items_flag;
    private String evaluation_score;
    private String evaluation_num;
    private String store_name;
    private String store_address;
    /**
     * Distance is free text with no unit stored alongside it.
     */
    private String distance;
    private String store_phone;


    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getItems_pic() {
        return items_pic;
    }

    public void setItems_pic(String items_pic) {
        this.items_pic = items_pic;
    }

    public String getItems_infos() {
        return items_infos;
    }

    public void setItems_infos(String items_infos) {
        this.items_infos = items_infos;
    }

    public String getItems_price() {
        return items_price;
    }

    public void setItems_price(String items_price) {
        this.items_price = items_price;
    }

    public String getItems_num() {
        return items_num;
    }

    public void setItems_num(String items_num) {
        this.items_num = items_num;
    }

    public String getItems_flag() {
        return items_flag;
    }

    /**
     * The parameter is spelled items_flg but it writes the items_flag field. The accessor pair
     * still matches as getItems_flag and setItems_flag.
     */
    public void setItems_flag(String items_flg) {
        this.items_flag = items_flg;
    }

    public String getEvaluation_score() {
        return evaluation_score;
    }

    public void setEvaluation_score(String evaluation_score) {
        this.evaluation_score = evaluation_score;
    }

    public String getEvaluation_num() {
        return evaluation_num;
    }

    public void setEvaluation_num(String evaluation_num) {
        this.evaluation_num = evaluation_num;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }
}
