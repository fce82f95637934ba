/*
 * Callback for a click inside a list item, given its position and a type value.
 */
package com.evrovo.fhyy.framework.widget.rview;

/**
 * 列表项内的点击：位置与类型（或子控件）
 */
public interface OnItemClickListener {
    void onItemClick(int position, int type);
}
