/*
 * Drives a paged news list and a banner query for one information category, passing results from
 * InformationModel to an InformationView. refresh and loadMore both record the page they ask for
 * in loadingPage. Only a successful onInformationLoaded copies that into pageIndex, so a failed
 * loadMore leaves pageIndex as it was and the next loadMore asks for the same page again. Banner
 * requests use their own anonymous callback and report to a caller-supplied DataCallback rather
 * than the view.
 */
package com.evrovo.fhyy.main.find.presenter;

import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.main.find.model.InformationModel;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.find.view.InformationView;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表分页（refresh 从第一页开始，loadMore 取下一页）与横幅查询。
 */
public class InformationPresenter extends BasePresenter<InformationModel, InformationView>
        implements InformationModel.InformationCallback {

    /**
     * 资讯类型，getType() 为列表与横幅查询时传给服务器的 type。
     */
    public enum InformationType {
        EEXPAND("expand"),
        EBILINGUALREAD("bilingual");

        private String type;

        InformationType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Rows requested per page; refresh and loadMore both pass it unchanged.
     */
    private static final int PAGE_SIZE = 10;

    private String id;
    private InformationType informationType;
    /**
     * pageIndex is the last page that loaded successfully and loadingPage is the page of the
     * request in flight; both start at 1.
     */
    private int pageIndex = 1;
    private int loadingPage = 1;

    public InformationPresenter(InformationView view, String id, InformationType informationType) {
        attach(new InformationModel(), view);
        this.id = id;
        this.informationType = informationType;
    }

    public void refresh() {
        loadingPage = 1;
        model.loadInformation(id, informationType, loadingPage, PAGE_SIZE, this);
    }

    public void loadMore() {
        // Asks for the page after the last successful one, e.g. with pageIndex 3 this requests
        // page 4; pageIndex itself moves only when the response arrives.
        loadingPage = pageIndex + 1;
        model.loadInformation(id, informationType, loadingPage, PAGE_SIZE, this);
    }

    public void requestBanners(final DataCallback<BannerItem> dataCallback) {
        // A separate callback keeps banner results away from pageIndex and the view; its list and
        // message callbacks are left empty.
        model.loadBanners(informationType.getType(), null, new InformationModel.InformationCallback() {
            @Override
            public void onInformationLoaded(InformationType type, List<NewsListItem> list, int total, int totalPage) {
            }

            @Override
            public void onBannersLoaded(List<BannerItem> bannerItemList) {
                dataCallback.onSuccess(null, bannerItemList, 0);
            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onFailure(String msg) {
                // String failures are wrapped as an HttpErrorItem with code 1 and an empty second
                // field, the same shape onFailure below gives the view.
                dataCallback.onError(new HttpErrorItem(1, "", msg));
            }

            @Override
            public void onHttpError(HttpErrorItem error) {
                dataCallback.onError(error);
            }
        });
    }

    @Override
    public void onInformationLoaded(InformationType type, List<NewsListItem> list, int total, int totalPage) {
        // Commits the requested page only on success, and a null list becomes an empty one so the
        // view never receives null.
        pageIndex = loadingPage;
        view.onNewsListLoaded(list == null ? new ArrayList<NewsListItem>() : list, pageIndex, totalPage);
    }

    @Override
    public void onBannersLoaded(List<BannerItem> bannerItemList) {
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onFailure(String msg) {
        view.onError(new HttpErrorItem(1, "", msg));
    }

    @Override
    public void onHttpError(HttpErrorItem error) {
        view.onError(error);
    }
}
