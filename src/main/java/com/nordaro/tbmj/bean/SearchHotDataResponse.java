/*
 * Response whose data is a plain List of strings.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class SearchHotDataResponse extends BaseResponce {

    List<String> data;

    public List<String> getData() {
        return data;
    }
}
