/*
 * Process-wide singleton that keeps red-dot flags in a static map and fronts several models for
 * callers. loadFlags fetches the whole flag map, stores it and posts a RedDotEvent on the
 * EventBus. clearFlag asks the server to clear one flag and, on success, sets it false in the
 * cache and posts again. isFlagSet only reads the cache. The other load methods wrap a model call
 * and translate its callback into UserItemCallback or DataCallback, turning failure strings into
 * HttpErrorItem. Both flag calls use the current UserSession user id.
 */
package com.evrovo.fhyy.base.model;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.model.event.bus.RedDotEvent;
import com.evrovo.fhyy.point.model.PointModel;
import com.evrovo.fhyy.point.model.PointRecordItem;
import com.evrovo.fhyy.point.model.PointRuleEnum;
import com.evrovo.fhyy.point.model.SignPointInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 功能：数据管理器，管理红点标志缓存及用户资料的获取
 */


public class DataManager {
    /**
     * Created lazily by loadFlags or clearFlag on first use, then reused by both.
     */
    private FlagMapModel flagModel;
    /**
     * Created on the first loadUserItem call and reused afterwards.
     */
    private UserInfoModel userInfoModel;
    /**
     * One shared callback serves both loadFlags and clearFlag; its error methods are empty, so a
     * failed flag request leaves the cache and red dots as they were.
     */
    private FlagMapModel.FlagMapCallback flagCallback = new FlagMapModel.FlagMapCallback() {
        @Override
        public void onMessage(String errorInfo) {

        }

        @Override
        public void onFailure(String info) {

        }

        @Override
        public void onHttpError(HttpErrorItem error) {
        }

        @Override
        public void onFlagMapLoaded(Map<String, Boolean> flagMap) {
            setFlagCache(flagMap);
            EventBus.getDefault().post(new RedDotEvent().setNewMessageStates(flagMap));
        }

        @Override
        public void onFlagCleared(String flagName) {
            //如果缓存中含有该变量
            if (getFlagCache() != null && getFlagCache().containsKey(flagName)) {
                getFlagCache().put(flagName, false);
                EventBus.getDefault().post(new RedDotEvent().setNewMessageStates(getFlagCache()));
            }
        }
    };
    /**
     * Static, so it belongs to the class rather than the singleton; it stays null until the first
     * successful loadFlags.
     */
    private static Map<String, Boolean> flagCache;

    private DataManager() {
    }

    /**
     * INSTANCE is built when SingletonHolder is first touched, on the first getInstance call, and
     * JVM class initialization makes that happen once.
     */
    private static class SingletonHolder {

        private static DataManager INSTANCE = new DataManager();
    }

    public static DataManager getInstance() {
        return DataManager.SingletonHolder.INSTANCE;
    }

    public static Map<String, Boolean> getFlagCache() {
        return flagCache;
    }

    public static void setFlagCache(Map<String, Boolean> flagCache) {
        DataManager.flagCache = flagCache;
    }


    /**
     * The result arrives through flagCallback, which replaces the whole cache and posts a
     * RedDotEvent.
     */
    public synchronized void loadFlags() {
        if (flagModel == null) {
            flagModel = new FlagMapModel();
        }
        flagModel.fetchFlagMap(UserSession.getUserId(), flagCallback);
    }

    public void clearFlag(String flagName) {
        if (flagModel == null) {
            flagModel = new FlagMapModel();
        }
        flagModel.updateFlag(flagName, UserSession.getUserId(), flagCallback);
    }

    /**
     * Returns false when no flags have loaded yet or the key is unknown.
     */
    public boolean isFlagSet(String key) {
        boolean flagSet = false;
        if (flagCache != null && flagCache.containsKey(key)) {
            flagSet = flagCache.get(key);
        }
        return flagSet;
    }


    public void loadUserItem(String uid, final UserItemCallback userItemCallback) {
        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel();
        }
        userInfoModel.fetchUserItem(uid, new UserInfoModel.UserInfoCallback() {
            @Override
            public void onMessage(String errorInfo) {

            }

            @Override
            public void onFailure(String info) {
                // A plain failure string is wrapped as an HttpErrorItem with code 1 and an empty
                // second argument, so callers handle a single error type.
                userItemCallback.onUserItemError(new HttpErrorItem(1, "", info));
            }

            @Override
            public void onHttpError(HttpErrorItem error) {
                userItemCallback.onUserItemError(error);
            }

            @Override
            public void onUserItemFetched(UserItem userItem) {
                userItemCallback.onUserItemLoaded(userItem);
            }
        });
    }

    public void loadSignPointInfo(String uid, final DataCallback<SignPointInfo> call) {
        // A fresh PointModel is made for each call; only sign-point info and errors are forwarded,
        // and other point events are ignored.
        new PointModel().fetchSignPointInfo(uid, new PointModel.PointCallback() {
            @Override
            public void onMessage(String errorInfo) {

            }

            @Override
            public void onFailure(String info) {
                call.onError(new HttpErrorItem(1, "", info));
            }

            @Override
            public void onHttpError(HttpErrorItem error) {
                call.onError(error);
            }

            @Override
            public void onSignPointInfo(SignPointInfo info) {
                call.onSuccess(info, null, 0);
            }

            @Override
            public void onPointAdded(PointRuleEnum rule, int point) {

            }

            @Override
            public void onRecordListLoaded(int total, int did, List<PointRecordItem> list) {

            }
        });
    }

    public void loadCheckFlag(final DataCallback<Boolean> call) {
        FlagModel flagModel = new FlagModel();
        flagModel.fetchFlag(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccessList(List<Boolean> data, int count) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                // An error is reported as a successful false, so this path never calls onError and
                // a failed request looks the same as a server false.
                call.onSuccess(false, null, 0);
            }

            @Override
            public void onSuccess(Boolean obj) {
                call.onSuccess(obj, null, 0);
            }
        });
    }
}
