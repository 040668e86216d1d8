/*
 * Response that keeps its data as a raw Gson JsonElement, left for callers to interpret.
 */
package com.nordaro.tbmj.bean;

import com.google.gson.JsonElement;

public class BaseResponse extends BaseResponce {

    JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
