/*
 * Holds one advertisement entry as three strings, an id, a thumbnail picture value and an ad URL,
 * each with a getter and setter and no further logic.
 */
package com.nordaro.tbmj.bean;

public class HomeAdEntity {

    private String id;
    private String thumb_pic;
    private String ad_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb_pic() {
        return thumb_pic;
    }

    public void setThumb_pic(String thumb_pic) {
        this.thumb_pic = thumb_pic;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
