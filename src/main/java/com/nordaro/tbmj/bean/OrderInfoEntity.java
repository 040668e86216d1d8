/*
 * Holds one order as eighteen strings: order id, id, item id, name and picture, hours, total
 * price, order and pay status, uid, ticket number and expiry, add time, contact phone,
 * treemissone, nickname, city and applyer status. Getters and setters pass references in and out
 * with no checks, and toString prints them all. It is the element type of the lists in
 * ResponceOrderList and ResponceOrderListWithType, and being Serializable it can be passed whole
 * through Java serialization.
 */
package com.nordaro.tbmj.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime computes one from the class's members, so
 * editing fields or methods changes the serialized identity.
 */
public class OrderInfoEntity implements Serializable {

    /**
     * order_id and id are separate fields and neither is derived from the other, so a caller
     * needing both must set both.
     */
    private String order_id;
    private String id;
    private String items_name;
    private String items_pic;
    private String hours;
    /**
     * total_price and hours are text, so sums or comparisons need parsing; a value such as 12.50
     * stays exactly as it was set.
     */
    private String total_price;
    /**
     * order_status and pay_status are independent strings; no combination of them is checked here.
     */
    private String order_status;
    private String pay_status;
    private String uid;
    private String ticket_number;
    private String ticket_expires;
    private String order_addtime;
    private String contact_phone;
    private String treemissone;
    private String items_id;
    private String nickname;
    private String order_city;
    /**
     * ResponceApplyList.Proposer also has a settable applyer_status field; no code here links the
     * two.
     */
    private String applyer_status;


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }


    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrder_addtime() {
        return order_addtime;
    }

    public void setOrder_addtime(String order_addtime) {
        this.order_addtime = order_addtime;
    }

    public String getOrder_city() {
        return order_city;
    }

    public void setOrder_city(String order_city) {
        this.order_city = order_city;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getTicket_expires() {
        return ticket_expires;
    }

    public void setTicket_expires(String ticket_expires) {
        this.ticket_expires = ticket_expires;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTreemissone() {
        return treemissone;
    }

    public void setTreemissone(String treemissone) {
        this.treemissone = treemissone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApplyer_status() {
        return applyer_status;
    }

    public void setApplyer_status(String applyer_status) {
        this.applyer_status = applyer_status;
    }

    @Override
    public String toString() {
        // Emits all eighteen fields in declaration order, each quoted; a null field appears as
        // null inside the quotes, as in uid='null'.
        return "OrderInfoEntity{" +
                "order_id='" + order_id + '\'' +
                ", id='" + id + '\'' +
                ", items_name='" + items_name + '\'' +
                ", items_pic='" + items_pic + '\'' +
                ", hours='" + hours + '\'' +
                ", total_price='" + total_price + '\'' +
                ", order_status='" + order_status + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", uid='" + uid + '\'' +
                ", ticket_number='" + ticket_number + '\'' +
                ", ticket_expires='" + ticket_expires + '\'' +
                ", order_addtime='" + order_addtime + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", treemissone='" + treemissone + '\'' +
                ", items_id='" + items_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", order_city='" + order_city + '\'' +
                ", applyer_status='" + applyer_status + '\'' +
                '}';
    }
}
