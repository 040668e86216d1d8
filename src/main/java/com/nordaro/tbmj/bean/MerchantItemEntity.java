/*
 * Pairs a BusinessItemResponse with a SendDeskItemResponse in one holder; both start null and
 * nothing requires either to be set, so readers must check which one is present.
 */
package com.nordaro.tbmj.bean;

public class MerchantItemEntity {
    BusinessItemResponse businessItemResponse;
    SendDeskItemResponse sendDeskItemResponse;

    public SendDeskItemResponse getSendDeskItemResponse() {
        return sendDeskItemResponse;
    }

    public void setSendDeskItemResponse(SendDeskItemResponse sendDeskItemResponse) {
        this.sendDeskItemResponse = sendDeskItemResponse;
    }

    public BusinessItemResponse getBusinessItemResponse() {
        return businessItemResponse;
    }

    public void setBusinessItemResponse(BusinessItemResponse businessItemResponse) {
        this.businessItemResponse = businessItemResponse;
    }


}
