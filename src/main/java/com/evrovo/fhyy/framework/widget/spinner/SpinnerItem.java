/*
 * Plain data for one SpinnerDialog row: an id, a title shown as the row text, a value, and a
 * checked flag shown as the row's selected state. Setters return this for chaining.
 */
package com.evrovo.fhyy.framework.widget.spinner;

/**
 * SpinnerDialog 的一行：标题、值和是否选中。
 */
public class SpinnerItem {

    private String id;
    private String title;
    private String value;
    private boolean checked;

    public String getId() {
        return id;
    }

    public SpinnerItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SpinnerItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getValue() {
        return value;
    }

    public SpinnerItem setValue(String value) {
        this.value = value;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public SpinnerItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
