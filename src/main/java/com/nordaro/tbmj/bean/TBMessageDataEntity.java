/*
 * Read-only message record holding title, content and date as strings, with getters only.
 */
package com.nordaro.tbmj.bean;

public class TBMessageDataEntity {

    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
