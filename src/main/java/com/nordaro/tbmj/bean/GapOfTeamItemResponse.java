/*
 * Bundles one item-plus-store record in strings: item name, info, price, count, flag and picture,
 * order number, order id and order time, a member's sex and nickname, store name, address, phone
 * and coordinates, evaluation count and score, ticket expiry and contact phone. Each field has a
 * getter and setter and no other logic, so the object is only a holder that callers fill and read.
 * Being Serializable, it can be carried whole through Java serialization, and toString renders the
 * fields for logging.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized identity is computed from the class's members
 * and shifts when they change.
 */
public class GapOfTeamItemResponse implements Serializable {

    /**
     * All fields are private and start null; a getter returns null until its setter has run.
     */
    private String id;
    private String items_name;
    private String distance;
    private String items_infos;
    private String items_price;
    private String items_num;
    private String items_flag;
    private String items_pic;
    private String ordernum;
    private String member_sex;

    /**
     * order_id is a separate field from id and from ordernum; the three are set and read
     * independently.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;
    private String nickname;
    private String store_lbsx;
    private String store_lbsy;
    private String evaluation_num;
    private String evaluation_score;
    private String store_name;
    private String store_address;
    private String store_phone;
    /**
     * items_id and id are independent fields; nothing here copies one into the other.
     */
    private String items_id;

    private String ticket_expires;



    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    private String contact_phone;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicket_expires() {
        return ticket_expires;
    }

    public void setTicket_expires(String ticket_expires) {
        this.ticket_expires = ticket_expires;
    }


    /**
     * The count is text like the price, so any arithmetic on it needs parsing by the caller.
     */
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




    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    /**
     * Reads ordertime, the field declared at the end of the class.
     */
    public String getOrdertime() {
        return ordertime;
    }

    /**
     * Writes ordertime, which getOrdertime returns; callers must use this exact method name to set
     * it.
     */
    public void setOrder_time(String ordertime) {
        this.ordertime = ordertime;
    }

    private String ordertime;


    @Override
    public String toString() {
        // Concatenates every field except ordertime into one line, each value in single quotes; a
        // null field prints as the text null, as in nickname='null'.
        return "GapOfTeamItemResponse{" +
                "id='" + id + '\'' +
                ", items_name='" + items_name + '\'' +
                ", items_id='" + items_id + '\'' +
                ", distance='" + distance + '\'' +
                ", items_infos='" + items_infos + '\'' +
                ", items_price='" + items_price + '\'' +
                ", items_flag='" + items_flag + '\'' +
                ", items_pic='" + items_pic + '\'' +
                ", ordernum='" + ordernum + '\'' +
                ", member_sex='" + member_sex + '\'' +
                ", nickname='" + nickname + '\'' +
                ", store_lbsx='" + store_lbsx + '\'' +
                ", store_lbsy='" + store_lbsy + '\'' +
                ", items_num='" + items_num + '\'' +
                ", evaluation_score='" + evaluation_score + '\'' +
                ", evaluation_num='" + evaluation_num + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_address='" + store_address + '\'' +
                ", store_phone='" + store_phone + '\'' +
                ", order_id='" + order_id + '\'' +
                ", ticket_expires='" + ticket_expires + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                '}';
    }
}
