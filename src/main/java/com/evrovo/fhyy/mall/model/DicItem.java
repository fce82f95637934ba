/*
 * Plain data bean: in DicPresenter, fastjson's JSON.parseArray turns each element of a dictionary
 * array into one DicItem with its id, label and value.
 */
package com.evrovo.fhyy.mall.model;

/**
 * 字典项：label 为显示名，value 为查询时传的值。
 */
public class DicItem {

    private String id;
    private String label;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
