/*
 * Lists the micro-class series related to one series, fetched in one unpaged request straight from
 * ApiClient. A failed request shows an error tip whose tap repeats the request. Tapping a row
 * opens MicroClassClassificationActivity for that series, so one detail screen can lead to
 * another.
 */
package com.evrovo.fhyy.microclass;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.microclass.adapter.MySeriesAdapter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassListItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroClassCorrelationFragment extends BaseFragment{

    private MRecyclerView recyclerView;
    private String classId;//关联的微课程系列id
    private MySeriesAdapter seriesAdapter;
    /**
     * Parsed result of the last successful request; an empty list when the response has no obj.
     */
    List<MicroClassSeriesListItem> seriesList;

    public static MicroClassCorrelationFragment newInstance(String weiClassId){
        MicroClassCorrelationFragment fragment=new MicroClassCorrelationFragment();
        Bundle bundle=new Bundle();
        bundle.putString("weiClassId",weiClassId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // The shared layout has a toolbar, which this page hides.
        findView(R.id.toolbar).setVisibility(View.GONE);
        recyclerView=findRecyclerView(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        classId=getArguments().getString("weiClassId");
        // Loading shows before the first request and stays until the adapter is set or an error
        // tip replaces it.
        recyclerView.showLoading();
        // Refresh and load-more do nothing here; only the tips view reloads.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onTipsClick(MRecyclerTipsItem recyclerTipsItem) {
                loadSeries();
            }
        });
        loadSeries();
    }

    /**
     * Each call builds a new adapter, so a reload replaces the list rather than adding to it.
     */
    private void loadSeries(){
        ApiClient.getInstance().getMicroClassService().queryRelatedClasses(classId)
                .enqueue(new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel baseCallModel) throws JSONException {
                        if(baseCallModel.obj!=null){
                            // The response's obj is turned back into text and parsed as a JSON
                            // array of series items; a null obj gives an empty list, which still
                            // gets an adapter.
                            seriesList=JSON.parseArray(baseCallModel.obj.toString(),MicroClassSeriesListItem.class);
                        }else{
                            seriesList=new ArrayList<>();
                        }
                        List<MicroClassListItem> list=new ArrayList<>();
                        for(int i=0;i<seriesList.size();i++)
                            list.add(new MicroClassListItem().setItemViewType(1).setSeriesListItem(seriesList.get(i)));
                        seriesAdapter=new MySeriesAdapter(activity,list,0);
                        seriesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The row position picks the wrapped series from the adapter,
                                // which opens as its own detail screen.
                                MicroClassCorrelationFragment.this.startActivity(MicroClassClassificationActivity.createIntent(activity,seriesAdapter.getItem(position).getSeriesListItem()));
                            }
                        });
                        recyclerView.setAdapter(seriesAdapter);
                        recyclerView.refreshComplete();
                    }

                    @Override
                    public void onBusinessError(BaseCallModel baseCallModel) {
                        // Business and transport errors show the same tip; tapping it runs
                        // loadSeries again.
                        recyclerView.showTips(MRecyclerView.getErrorTip());
                    }

                    @Override
                    public void onError(String error) {
                        recyclerView.showTips(MRecyclerView.getErrorTip());
                    }
                });
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void onFragmentDestroy() {

    }
}
