/*
 * Carries one store record as plain strings: ids, address, a coordinate pair, phone, opening time,
 * wifi flag, status, flag, info text, add time, city, score, name, distance, logo and evaluation
 * count. Every value, numeric or not, is kept as a String, so callers parse coordinates, scores
 * and distances themselves. It implements Serializable, so an instance can be passed whole through
 * Java serialization, and its field set forms that serialized shape.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime computes one from the class's members, so
 * changing fields or methods changes it and earlier serialized forms stop matching.
 */
public class BusinessItemResponse implements Serializable {

    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    String id;
    String seller_id;
    String store_address;
    /**
     * store_lbsx and store_lbsy hold the two coordinates as text; nothing here checks their format
     * or range.
     */
    String store_lbsx;
    String store_lbsy;
    String store_phone;

    String store_time;
    String is_wifi;
    String store_status;
    String store_flag;
    String store_infos;
    String store_addtime;
    String store_city;
    String store_score;
    String store_name;
    /**
     * Distance is also text; no unit or formatting is applied in this class.
     */
    String  distance;

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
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

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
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

    public String getStore_name() {
        return store_name;
    }

    /**
     * Declared between the store_name accessors; its own accessors sit further down, after
     * store_logo.
     */
    String evaluationt_numbers;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    /**
     * Backing field for the logo accessors above; like the others it stays null until a setter or
     * direct assignment fills it.
     */
    String store_logo;

    public String getEvaluationt_numbers() {
        return evaluationt_numbers;
    }

    public void setEvaluationt_numbers(String evaluationt_numbers) {
        this.evaluationt_numbers = evaluationt_numbers;
    }

    public String getStore_flag() {
        return store_flag;
    }

    public void setStore_flag(String store_flag) {
        this.store_flag = store_flag;
    }
}
