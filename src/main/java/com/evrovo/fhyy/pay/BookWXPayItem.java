/*
 * Plain bean with the fields a WeChat pay request needs, filled from JSON by fastjson. Each field
 * maps to the JSON key of the same name, except mPackage, which @JSONField binds to the key
 * package on the field, the getter and the setter.
 */
package com.evrovo.fhyy.pay;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付订单：调起微信支付所需的参数，金额单位为分
 */
public class BookWXPayItem {

    private String id;
    private String body;
    /**
     * An int, unlike the string amount in BookPayItem.
     */
    private int totalFee;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be used as a field name, so the annotation links that
     * key to mPackage instead.
     */
    @JSONField(name = "package")
    private String mPackage;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * The getter and setter carry the same name, so both writing JSON and parsing it use the key
     * package.
     */
    @JSONField(name = "package")
    public String getmPackage() {
        return mPackage;
    }

    @JSONField(name = "package")
    public void setmPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
