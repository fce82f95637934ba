/*
 * Fetches paged news lists and banner lists for a school from the server and hands the parsed
 * results to an InformationCallback. loadInformation enqueues the news request and turns the
 * reply's attributes into items and page counts. loadBanners parses a banner array from the
 * reply's obj field, going through BaseModel's createCallback. Both calls return at once, and
 * results, business errors and transport errors arrive later through the callback, so a caller
 * must be ready for any of them.
 */
package com.evrovo.fhyy.main.find.model;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.find.presenter.InformationPresenter;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.List;

public class InformationModel extends BaseModel {
    /**
     * The type is passed to the request and also echoed back to onInformationLoaded, so one
     * callback can serve several types and still tell the replies apart.
     */
    public void loadInformation(String schoolId, InformationPresenter.InformationType informationType,
                                int pageNum, int pageSize, InformationCallback informationCallback) {
        ApiClient.getInstance().getInformationService().listAppNews(schoolId, pageSize, pageNum,
                informationType.getType())
                .enqueue(new HttpCallback<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        if (callModel.attributes != null) {
                            // attributes is turned back into text and parsed again with fastjson.
                            // A missing total or totalPage key reads as 0, and a missing dataList
                            // gives a null list.
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(callModel.attributes.toString());
                            int total = object.getIntValue("total");
                            int totalPage = object.getIntValue("totalPage");
                            List<NewsListItem> newsListItemList = JSON.parseArray(object.getString("dataList"), NewsListItem.class);
                            informationCallback.onInformationLoaded(informationType, newsListItemList, total, totalPage);
                        } else {
                            // A reply without attributes is treated as one empty page: a null
                            // list, total 0 and totalPage 1. Paging code therefore never sees zero
                            // pages.
                            informationCallback.onInformationLoaded(informationType, null, 0, 1);
                        }
                    }

                    @Override
                    public void onBusinessError(BaseCallModel callModel) {
                        informationCallback.onFailure(callModel.msg);
                    }

                    @Override
                    public void onError(String error) {
                        // Transport errors carry no status, so they are wrapped with code 0 and an
                        // empty second field.
                        informationCallback.onHttpError(new HttpErrorItem(0, "", error));
                    }
                });
    }


    public void loadBanners(String schoolId, String code, final InformationCallback informationCallback) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel model) {
                List<BannerItem> bannerItemList = null;
                // A reply without obj still calls onBannersLoaded, with null rather than an empty
                // list.
                if (model.obj != null) {
                    bannerItemList = JSON.parseArray(model.obj.toString(), BannerItem.class);
                }
                informationCallback.onBannersLoaded(bannerItemList);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject object, com.alibaba.fastjson.JSONObject list_object) {

            }
        };
        ApiClient.getInstance().getBannerService().queryBanner(schoolId, code)
                .enqueue(createCallback(false, informationCallback, responseListener));
    }

    public interface InformationCallback extends ModelCallback {
        void onInformationLoaded(InformationPresenter.InformationType informationType, List<NewsListItem> list, int total, int totalPage);

        void onBannersLoaded(List<BannerItem> bannerItemList);
    }
}
