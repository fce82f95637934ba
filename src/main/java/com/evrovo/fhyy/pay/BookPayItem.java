/*
 * Plain bean holding one order's id, description, amount and signed order string; nothing is
 * computed here.
 */
package com.evrovo.fhyy.pay;

/**
 * 支付宝订单：签名后的订单串交给支付宝SDK，金额单位为元
 */
public class BookPayItem {

    private String id;
    private String body;
    /**
     * Kept as a string, unlike the int amount in BookWXPayItem, so it can hold a decimal yuan
     * value such as 9.90.
     */
    private String totalFee;
    private String orderSignInfo;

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

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderSignInfo() {
        return orderSignInfo;
    }

    public void setOrderSignInfo(String orderSignInfo) {
        this.orderSignInfo = orderSignInfo;
    }
}
