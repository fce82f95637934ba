/*
 * What a model hands upward: one item, a list with its total count, or an HttpErrorItem.
 */
package com.evrovo.fhyy.framework.base;

import java.util.List;

/**
 * model 向 presenter 返回数据的回调
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onSuccessList(List<T> list, int total);

    void onError(HttpErrorItem error);
}
