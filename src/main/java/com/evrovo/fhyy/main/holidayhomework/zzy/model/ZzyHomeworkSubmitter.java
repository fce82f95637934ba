/*
 * Sends one homework submission to the server and reports the outcome through a two-method
 * SubmitCallback. submit unpacks a ZzySubmitItem into the arguments of the submitHomework call. A
 * throwaway submitter instance then builds the retrofit callback through BaseModel.createCallback,
 * so the caller never holds a model object. Plain messages are dropped, and string failures, HTTP
 * errors and success are each turned into one SubmitCallback call.
 */
package com.evrovo.fhyy.main.holidayhomework.zzy.model;

import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.main.holidayhomework.zzy.model.bean.ZzySubmitItem;

/**
 * 提交作业的作答（v2/homework/submit）
 */
public class ZzyHomeworkSubmitter extends BaseModel {

    public interface SubmitCallback {
        void onSuccess();

        void onFailure(HttpErrorItem error);
    }

    public static void submit(ZzySubmitItem item, final SubmitCallback callback) {
        // A fresh instance exists only to reach the inherited createCallback; nothing else on it
        // is used.
        ZzyHomeworkSubmitter submitter = new ZzyHomeworkSubmitter();
        // Arguments are passed by position and most are strings, so this order must match
        // submitHomework's parameter list; swapping two of them would still compile.
        ApiClient.getInstance().getApi().submitHomework(item.getType(), item.getUserId(), item.getImagesStr(),
                item.getVediosStr(), item.getAudiosStr(), item.getResultsStr(), item.getTfStr(), item.getDetailIdsStr(),
                item.getHomeworkId(), item.getModuleId())
                .enqueue(submitter.createCallback(false, new ModelCallback() {
                    @Override
                    public void onMessage(String msg) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        // String failures become an HttpErrorItem with code 1, so callers handle a
                        // single error type.
                        callback.onFailure(new HttpErrorItem(1, "", msg));
                    }

                    @Override
                    public void onHttpError(HttpErrorItem error) {
                        callback.onFailure(error);
                    }
                }, new ResponseListener() {
                    @Override
                    public void onSuccess(BaseCallModel model) {
                        callback.onSuccess();
                    }

                    // The response body is not read; success alone is reported.
                    @Override
                    public void onResult(JSONObject data, JSONObject attributes) {
                    }
                }));
    }
}
