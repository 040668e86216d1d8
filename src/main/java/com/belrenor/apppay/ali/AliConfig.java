/*
 * Holds Alipay settings as mutable strings: partner id, async notify URL, receiving seller account
 * and an RSA private and public key, each read and written through plain accessors.
 */
package com.belrenor.apppay.ali;

public class AliConfig {
    /**
     * Each field starts as an empty string, so a getter called before its setter returns "" rather
     * than null.
     */
    private String partner = "";//合作身份者id
    private String notify_url = "";// 服务器异步通知页面路径
    private String seller = "";//收款支付宝账号
    private String rsa_private = "";
    private String rsa_public = "";

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setNotifyUrl(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setRsaPrivate(String rsa_private) {
        this.rsa_private = rsa_private;
    }

    public void setRsaPublic(String rsa_public) {
        this.rsa_public = rsa_public;
    }

    public String getPartner() {
        return partner;
    }

    public String getNotifyUrl() {
        return notify_url;
    }

    public String getSeller() {
        return seller;
    }

    public String getRsaPrivate() {
        return rsa_private;
    }

    public String getRsaPublic() {
        return rsa_public;
    }
}
