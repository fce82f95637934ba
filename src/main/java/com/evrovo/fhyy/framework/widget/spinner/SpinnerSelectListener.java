/*
 * Receives the row's index in the item list and the item itself.
 */
package com.evrovo.fhyy.framework.widget.spinner;

/**
 * SpinnerDialog 选中一行时回调。
 */
public interface SpinnerSelectListener {
    void onItemSelected(int index, SpinnerItem spinnerItem);
}
