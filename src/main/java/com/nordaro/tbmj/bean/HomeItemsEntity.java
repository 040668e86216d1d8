/*
 * Holds one listed item as strings: id, name, distance, store address, flag, order number, price
 * and picture, each with a getter and setter and nothing else. Unlike GapOfTeamItemResponse, it is
 * not Serializable.
 */
package com.nordaro.tbmj.bean;

public class HomeItemsEntity {

    /**
     * Fields have package access, so same-package code can set them without the setters; all start
     * null.
     */
    String id;
    String items_name;
    String distance;
    String store_address;
    String items_flag;
    String ordernum;
    /**
     * Price and order number are text, so numeric use needs parsing by the caller.
     */
    String items_price;
    String items_pic;

    public String getId() {
        return id;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }



    public String getDistance() {
        return distance;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getItems_flag() {
        return items_flag;
    }

    public void setItems_flag(String items_flag) {
        this.items_flag = items_flag;
    }

    public String getItems_price() {
        return items_price;
    }

    public void setItems_price(String items_price) {
        this.items_price = items_price;
    }

    public String getItems_pic() {
        return items_pic;
    }

    public void setItems_pic(String items_pic) {
        this.items_pic = items_pic;
    }



}
