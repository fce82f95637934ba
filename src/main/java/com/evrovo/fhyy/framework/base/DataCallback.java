/*
 * Delivers one result to the UI: an item, a list with its page, extras, or an HttpErrorItem.
 */
package com.evrovo.fhyy.framework.base;

import java.util.List;

/**
 * presenter 向界面返回数据的回调
 */
public interface DataCallback<T> {
    void onSuccess(T data, List<T> list, int page, Object... extra);

    void onError(HttpErrorItem error);
}
