/*
 * Carries per-key Boolean flags for new-message red dots; the setter keeps the given map itself
 * and returns this for chaining.
 */
package com.evrovo.fhyy.framework.model.event.bus;

import java.util.Map;

/**
 * 红点标志事件：DataManager 发送，各页面订阅
 */
public class RedDotEvent {
    private Map<String, Boolean> newMessageStates;

    public Map<String, Boolean> getNewMessageStates() {
        return newMessageStates;
    }

    public RedDotEvent setNewMessageStates(Map<String, Boolean> newMessageStates) {
        this.newMessageStates = newMessageStates;
        return this;
    }
}
