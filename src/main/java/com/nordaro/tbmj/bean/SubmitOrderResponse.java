/*
 * Response whose data field carries one OrderInfoEntity, read through getData.
 */
package com.nordaro.tbmj.bean;

public class SubmitOrderResponse extends BaseResponce {

    OrderInfoEntity data;

    public OrderInfoEntity getData() {
        return data;
    }
}
