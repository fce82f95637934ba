/*
 * Rules the app awards points for; each one carries the key sent to the server and a Chinese
 * label, read through getKey and getName.
 */
package com.evrovo.fhyy.point.model;

/**
 * 积分规则：key 作为 point/updatePoint 的 rule 参数
 */
public enum PointRuleEnum {
    eShareApp("shareApp", "分享应用"),
    eBuyBook("buyBook", "购买图书"),
    eBuyPictureBook("buyPictureBook", "购买绘本");

    private final String key;
    private final String name;

    PointRuleEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
