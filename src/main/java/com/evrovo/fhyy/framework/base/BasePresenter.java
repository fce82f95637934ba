package com.evrovo.fhyy.framework.base;

/**
 * presenter 基类：持有 model 与 view
 */
public abstract class BasePresenter<M, V> {
    protected M model;
    protected V view;

    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
    }
}
