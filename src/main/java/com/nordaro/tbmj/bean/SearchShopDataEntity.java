/*
 * Holds one store found by a search as seventeen string fields, from ids, name, address and
 * coordinates to logo, hours, wifi flag, status, flag, info, add time, city, score and evaluation
 * count. It carries nearly the same data as BusinessItemResponse, but keeps its fields private,
 * names the phone field phone rather than store_phone, and has no distance. Accessors store and
 * return references unchanged, and toString renders every field for logs.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the computed identity changes whenever fields
 * or methods change.
 */
public class SearchShopDataEntity implements Serializable {

    /**
     * All fields are private and start null, so getters return null for anything not yet set.
     */
    private String id;
    private String seller_id;
    private String store_name;
    private String store_address;
    /**
     * Coordinates are text; nothing here parses or validates them.
     */
    private String store_lbsx;
    private String store_lbsy;
    /**
     * Copying values into BusinessItemResponse needs phone mapped to store_phone by hand, because
     * the names differ.
     */
    private String phone;
    private String store_logo;
    private String store_time;
    private String is_wifi;
    private String store_status;
    private String store_flag;
    private String store_infos;
    private String store_addtime;
    private String store_city;
    private String store_score;
    /**
     * Its accessors use the same spelling, getEvaluationt_numbers, as in BusinessItemResponse.
     */
    private String evaluationt_numbers;


    @Override
    public String toString() {
        // Prints the fields in declaration order but labels evaluationt_numbers as
        // evaluationt_nums, so a count of 42 shows as evaluationt_nums='42'; search logs by that
        // label.
        return "SearchShopDataEntity{" +
                "id='" + id + '\'' +
                ", seller_id='" + seller_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_lbsx='" + store_lbsx + '\'' +
                ", store_lbsy='" + store_lbsy + '\'' +
                ", phone='" + phone + '\'' +
                ", store_logo='" + store_logo + '\'' +
                ", store_time='" + store_time + '\'' +
                ", is_wifi='" + is_wifi + '\'' +
                ", store_status='" + store_status + '\'' +
                ", store_flag='" + store_flag + '\'' +
                ", store_infos='" + store_infos + '\'' +
                ", store_addtime='" + store_addtime + '\'' +
                ", store_city='" + store_city + '\'' +
                ", store_score='" + store_score + '\'' +
                ", evaluationt_nums='" + evaluationt_numbers + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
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

    public String getStore_lbsx() {
        return store_lbsx;
    }

    public void setStore_lbsx(String store_lbsx) {
        this.store_lbsx = store_lbsx;
    }

    public String getStore_lbsy() {
        return store_lbsy;
    }

    public void setStore_lbsy(String store_lbsy) {
        this.store_lbsy = store_lbsy;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_time() {
        return store_time;
    }

    public void setStore_time(String store_time) {
        this.store_time = store_time;
    }

    public String getIs_wifi() {
        return is_wifi;
    }

    public void setIs_wifi(String is_wifi) {
        this.is_wifi = is_wifi;
    }

    public String getStore_status() {
        return store_status;
    }

    public void setStore_status(String store_status) {
        this.store_status = store_status;
    }

    public String getStore_flag() {
        return store_flag;
    }

    public void setStore_flag(String store_flag) {
        this.store_flag = store_flag;
    }

    public String getStore_infos() {
        return store_infos;
    }

    public void setStore_infos(String store_infos) {
        this.store_infos = store_infos;
    }

    public String getStore_addtime() {
        return store_addtime;
    }

    public void setStore_addtime(String store_addtime) {
        this.store_addtime = store_addtime;
    }

    public String getStore_city() {
        return store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getStore_score() {
        return store_score;
    }

    public void setStore_score(String store_score) {
        this.store_score = store_score;
    }

    public String getEvaluationt_numbers() {
        return evaluationt_numbers;
    }

    public void setEvaluationt_numbers(String evaluationt_numbers) {
        this.evaluationt_numbers = evaluationt_numbers;
    }
}
