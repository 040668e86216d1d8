/*
 * Wraps a single data string, offered only through a getter.
 */
package com.nordaro.tbmj.bean;

public class MessageDataEntity {

    private String data;

    public String getData() {
        return data;
    }
}
