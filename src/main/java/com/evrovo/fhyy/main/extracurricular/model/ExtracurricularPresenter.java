/*
 * Fetches the extracurricular tab's data through ApiClient and hands the result or an error to
 * ExtracurricularView. The constructor attaches a new BaseModel and the view; getExpData then
 * wraps a success listener and an error callback in model.createCallback before enqueuing the
 * call.
 */
package com.evrovo.fhyy.main.extracurricular.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.main.extracurricular.model.bean.ExpDataItem;

/**
 * 课外页面控制层：getExpData gives the activities, subjects, themes and fun reading.
 */
public class ExtracurricularPresenter extends BasePresenter<BaseModel, ExtracurricularView> {

    public ExtracurricularPresenter(ExtracurricularView view) {
        attach(new BaseModel(), view);
    }

    public void getExpData() {
        BaseModel.ResponseListener listener = new BaseModel.ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel callModel) {
                // Stays null when the response has no obj, and the view still receives that null.
                ExpDataItem expDataItem = null;
                if (callModel.obj != null) {
                    // obj is turned back into JSON text and parsed by fastjson into ExpDataItem
                    // with its nested lists.
                    expDataItem = JSON.parseObject(callModel.obj.toString(), ExpDataItem.class);
                }
                view.showExpData(expDataItem);
            }

            @Override
            public void onResult(JSONObject data, JSONObject attributes) {

            }
        };
        ApiClient.getInstance().getApi().getExpData().enqueue(model.createCallback(false, new BaseModel.ModelCallback() {
            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                // A failure without an HTTP error is wrapped as an HttpErrorItem of 1, an empty
                // string and the message, so the view has a single error path.
                view.showError(new HttpErrorItem(1, "", msg));
            }

            @Override
            public void onHttpError(HttpErrorItem error) {
                view.showError(error);
            }
        }, listener));
    }
}
