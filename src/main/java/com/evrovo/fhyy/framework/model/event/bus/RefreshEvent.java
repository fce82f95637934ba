/*
 * Immutable event whose int refresh kind is fixed at construction and not checked here.
 */
package com.evrovo.fhyy.framework.model.event.bus;

/**
 * 刷新事件：type 1 刷新课本与完成率，2 只刷新完成率
 */
public class RefreshEvent {
    private int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
