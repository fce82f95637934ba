/*
 * Plain data holder with one string field and its getter and setter.
 */
package com.evrovo.fhyy.base.model;

/**
 * 用户详细信息（v2/login/getMyInfo 的 obj），目前只用到所在班级
 */
public class UserItem {

    private String clazzId;//班级id

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }
}
