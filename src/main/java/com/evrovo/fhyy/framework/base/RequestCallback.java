package com.evrovo.fhyy.framework.base;

/**
 * 提交类请求的回调，与 DataCallback 相同
 */
public interface RequestCallback<T> extends DataCallback<T> {
}
