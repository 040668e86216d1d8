/*
 * Holds a status code and a message as strings, with getters but no setters.
 */
package com.nordaro.tbmj.bean;

public class BaseResponce {

    protected String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    protected String message;
}
