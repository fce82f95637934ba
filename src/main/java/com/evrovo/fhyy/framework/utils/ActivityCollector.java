/*
 * Tracks live activities through the enum's single instance in a list whose last element is the
 * top; add moves an activity to the top, peek reads it and clear finishes all of them.
 */
package com.evrovo.fhyy.framework.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动栈：BaseActivity 创建时加入，销毁时移出
 */
public enum ActivityCollector {
    INSTANCE;

    private final List<Activity> activities = new ArrayList<>();

    public void add(Activity activity) {
        // Removing first keeps each activity once and moves a re-added one to the top.
        activities.remove(activity);
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶活动，没有时为 null
     */
    public Activity peek() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束所有活动
     */
    public void clear() {
        // Loops over a copy so the list may change while activities finish; ones already finishing
        // are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
