/*
 * Awards points to one user for a given rule. addPoint sends the request through this manager's
 * own PointModel, and when points are added it calls onPointRule on the host if the host is a
 * BaseActivity or a BaseFragment. Messages, failures, HTTP errors and the other callback results
 * are dropped here.
 */
package com.evrovo.fhyy.point.model;

import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.User;

import java.util.List;

/**
 * 给用户按规则加积分，成功后通知界面的 onPointRule
 */
public class PointManager {

    private final User user;

    private final BaseView host;

    private final PointModel model = new PointModel();

    public PointManager(User user, BaseView host) {
        this.user = user;
        this.host = host;
    }

    public void addPoint(PointRuleEnum rule) {
        // Without a user id there is nothing to credit, so the call returns before any request is
        // made.
        if (user == null || user.getUid() == null) {
            return;
        }
        model.addPoint(user.getUid(), rule, new PointModel.PointCallback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onHttpError(HttpErrorItem error) {
            }

            @Override
            public void onSignPointInfo(SignPointInfo info) {
            }

            @Override
            public void onPointAdded(PointRuleEnum rule, int point) {
                // The host is cast to the one of the two base classes it belongs to so that
                // onPointRule can be called; a host of any other type gets no notice.
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).onPointRule(rule, point);
                } else if (host instanceof BaseFragment) {
                    ((BaseFragment) host).onPointRule(rule, point);
                }
            }

            @Override
            public void onRecordListLoaded(int total, int pageIndex, List<PointRecordItem> list) {
            }
        });
    }
}
