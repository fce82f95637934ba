/*
 * Plain holder for a single id string, with a getter and a setter and no other logic.
 */
package com.evrovo.fhyy.activies.anniversary.model.bean;

/**
 * 我点过赞的一条祝福（v2/znq2018/queryMyLike）；dubbingUserId 是被赞祝福记录的 id
 */
public class AnniversaryLikeItem {
    private String dubbingUserId;

    public String getDubbingUserId() {
        return dubbingUserId;
    }

    public void setDubbingUserId(String dubbingUserId) {
        this.dubbingUserId = dubbingUserId;
    }
}
