/*
 * Reports the user's activity to the server when the date stored under UPDATE_USER_ACTIVITY
 * differs from today in yyyy-MM-dd form. The request carries the user id, the device id and model,
 * a fixed "android" platform and the OS release. Today's date is saved only in the callback's
 * onResult, so an HTTP error or failure leaves the stored date unchanged and the next call tries
 * again. Two calls made before a result arrives both send a request, and a non-null message is
 * passed to the view.
 */
package com.evrovo.fhyy.main.dailyactivity;

import android.content.Context;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.message.MessageItem;

import java.util.Calendar;
import java.util.Date;

/**
 * Description: 日常活动
 */

public class DailyActivityPresenter extends BasePresenter<ActivityApi, ActivityListener> {
    private Context context;

    public DailyActivityPresenter(Context context,ActivityListener listener) {
        this.context = context;
        //挂接view和model
        attach(new ActivityApi(), listener);
    }

    public void reportDailyActivity(){
        // The default is an empty string, so on the first run the stored date never equals today
        // and a report is sent.
        String oldDate = CommonUtils.getString(App.getAppContext(), "UPDATE_USER_ACTIVITY","");
        Date mDate = Calendar.getInstance().getTime();
        String newDate = CommonUtils.formatDate(mDate, "yyyy-MM-dd");
        if(!oldDate.equals(newDate)){
            String mDeviceId = CommonUtils.getDeviceId(context);
            // The device model goes into the deviceType parameter and the OS release into version.
            String mDeviceModel = android.os.Build.MODEL;
            String mPlatform = "android";
            String mVersion = android.os.Build.VERSION.RELEASE;
            model.requestActivity(UserSession.getUserId(),mDeviceId,mDeviceModel,mPlatform,mVersion,callback);

        }
    }

    /**
     * The error callbacks are empty, so on failure nothing is shown and no date is saved.
     */
    public ActivityApi.ActivityResultListener callback = new ActivityApi.ActivityResultListener() {


        @Override
        public void onHttpError(HttpErrorItem httpErrorItem) {

        }

        @Override
        public void onMessage(String s) {

        }

        @Override
        public void onFailure(String s) {

        }

        @Override
        public void onResult(MessageItem messageItem) {
            Date mDate = Calendar.getInstance().getTime();
            String date = CommonUtils.formatDate(mDate, "yyyy-MM-dd");
            // Marks today as reported even when the message is null, so the next call today sends
            // nothing.
            CommonUtils.saveString(App.getAppContext(), "UPDATE_USER_ACTIVITY", date);
            if(messageItem != null){
                view.onResult(messageItem);
            }
        }
    };
}
