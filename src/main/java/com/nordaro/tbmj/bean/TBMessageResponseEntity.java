/*
 * Response carrying a List of MessageDataEntity as data and a more string, both read-only.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class TBMessageResponseEntity extends BaseResponce {

    List<MessageDataEntity> data;
    String more;

    public List<MessageDataEntity> getData() {
        return data;
    }

    public String getMore() {
        return more;
    }
}
