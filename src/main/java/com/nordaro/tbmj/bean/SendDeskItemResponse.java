/*
 * Holds one item listing together with its store's details, every value kept as a String,
 * including prices, scores, counts, coordinates and distance, so a caller that needs numbers must
 * parse them and handle null or malformed text itself. Each field has a plain getter and setter
 * with no checks or conversion. The class implements Serializable, so a whole record can go
 * through Java serialization. toString prints most fields but leaves out id, store_score and
 * seller_id.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

/**
 * 外卖Item实体类
 */

public class SendDeskItemResponse implements Serializable {

    /**
     * Kept apart from items_id: the two are set through separate setters, and nothing here keeps
     * them equal.
     */
    private String id;                  // 商品id
    private String store_score;         // 门店评分
    private String seller_id;           // 商家id
    private String items_num;           // 购买数量
    private String evaluation_score;    // 评分
    private String evaluation_num;      // 评论数量
    private String store_name;          // 商家名称
    private String store_address;       // 商家地址
    private String store_phone;         // 商家电话

    /**
     * store_id is distinct from seller_id. A record can carry both, and neither setter touches the
     * other.
     */
    private String store_id;            // 门店id
    /**
     * The coordinates stay as text. Convert them with Double.parseDouble or similar before any
     * maths, and expect a NumberFormatException on empty or malformed values.
     */
    private String store_lbsx;          // 门店坐标X
    private String store_lbsy;          // 门店坐标Y

    private String items_name;          // 商品名字
    private String items_id;            // 商品id
    /**
     * The string holds whatever text was set, and no unit or format is enforced here.
     */
    private String distance;            // 距离
    private String items_infos;         // 商品简介
    /**
     * The price is text, so comparing or summing needs parsing first. Compared as strings, "9"
     * sorts after "10", while parsed as numbers 9 is less than 10.
     */
    private String items_price;         // 商品价格
    private String items_flag;          // 促销标示
    private String items_pic;           // 图片url
    private String ordernum;            // 商品订货号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_score() {
        return store_score;
    }

    public void setStore_score(String store_score) {
        this.store_score = store_score;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getItems_num() {
        return items_num;
    }

    public void setItems_num(String items_num) {
        this.items_num = items_num;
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

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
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

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getItems_name() {

        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getItems_flag() {
        return items_flag;
    }

    public void setItems_flag(String items_flag) {
        this.items_flag = items_flag;
    }

    public String getItems_pic() {
        return items_pic;
    }

    public void setItems_pic(String items_pic) {
        this.items_pic = items_pic;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Lists the fields in its own order rather than declaration order. Because id, store_score and
     * seller_id are missing, two records that differ only in those fields print identically.
     */
    @Override
    public String toString() {
        return "SendDeskItemResponse{" +
                "items_name='" + items_name + '\'' +
                ", items_id='" + items_id + '\'' +
                ", distance='" + distance + '\'' +
                ", items_infos='" + items_infos + '\'' +
                ", items_price='" + items_price + '\'' +
                ", items_flag='" + items_flag + '\'' +
                ", items_pic='" + items_pic + '\'' +
                ", ordernum='" + ordernum + '\'' +
                ", store_id='" + store_id + '\'' +
                ", store_lbsx='" + store_lbsx + '\'' +
                ", store_lbsy='" + store_lbsy + '\'' +
                ", items_num='" + items_num + '\'' +
                ", evaluation_score='" + evaluation_score + '\'' +
                ", evaluation_num='" + evaluation_num + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_phone='" + store_phone + '\'' +
                '}';
    }
}
