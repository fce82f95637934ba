/*
 * Plain bean for an order request: the user id plus a single key/value pair whose key names the
 * kind of goods, so one type serves every kind.
 */
package com.evrovo.fhyy.pay;

/**
 * 下单参数：用户id，以及商品类型键（bookId / dubbingId / trainId / weiclassId）和它的值
 */
public class PayParamsItem {

    private String puserId;
    private String key;
    private String value;

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
