/*
 * Response whose data field carries one AppUpdateInfoEntity, read through getData.
 */
package com.nordaro.tbmj.bean;

public class AppUpdateResponse extends BaseResponce {

    AppUpdateInfoEntity data;

    public AppUpdateInfoEntity getData() {
        return data;
    }
}
