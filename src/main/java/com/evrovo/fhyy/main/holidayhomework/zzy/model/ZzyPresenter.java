/*
 * Asks the server for a student's completion rate of the class's holiday homework package (type
 * "1") and hands the view a single integer. The value is the rounded rate, or -1 when it is
 * missing, unparseable or the request fails. Each of the three callback paths calls
 * updateZybPercent exactly once.
 */
package com.evrovo.fhyy.main.holidayhomework.zzy.model;

import android.text.TextUtils;

import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import org.json.JSONObject;

/**
 * 寒假作业（学生）：查询作业包完成率
 */
public class ZzyPresenter {

    /**
     * 作业包类型：寒假作业
     */
    private static final String PACKAGE_TYPE = "1";

    private ZzyView view;

    public ZzyPresenter(ZzyView view) {
        this.view = view;
    }

    /**
     * 查询班级作业包的完成率，结果（obj，0-100）交给 view.updateZybPercent
     */
    public void queryFinishRate(String clazzId, String userId) {
        ApiClient.getInstance().getApi()
                .queryPackageFinishRateByStudent(PACKAGE_TYPE, clazzId, userId)
                .enqueue(new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel model) {
                        // -1 is the "no rate" value the view expects.
                        int percent = -1;
                        if (model.obj != null && !TextUtils.isEmpty(model.obj.toString())) {
                            try {
                                // obj may arrive as a number or as text, so it is parsed through
                                // its string form and rounded half up: 66.5 gives 67 and 33.3
                                // gives 33.
                                percent = (int) Math.round(Double.parseDouble(model.obj.toString()));
                            } catch (NumberFormatException e) {
                                percent = -1;
                            }
                        }
                        view.updateZybPercent(percent);
                    }

                    @Override
                    public void onBusinessError(BaseCallModel model) {
                        // Business errors and transport errors both report -1, so the view cannot
                        // tell them apart from an empty result.
                        view.updateZybPercent(-1);
                    }

                    @Override
                    public void onError(String message) {
                        view.updateZybPercent(-1);
                    }
                });
    }
}
