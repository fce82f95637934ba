/*
 * Shows the signed-in user's purchased micro-classes in a pull-to-refresh, paged list. initData
 * shows a loading state and asks MyMicroClassPresenter to refresh; pulling down and tapping the
 * tips view both repeat that, and scrolling to the end calls loadMore. Results come back through
 * showMyMicroClasses, which rebuilds or appends depending on the page number, or through
 * showError.
 */
package com.evrovo.fhyy.microclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.microclass.adapter.MyMicroClassAdapter;
import com.evrovo.fhyy.microclass.presenter.MyMicroClassPresenter;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;
import com.evrovo.fhyy.microclass.view.MyMicroClassView;
import com.evrovo.fhyy.UserSession;

import java.util.ArrayList;

public class MyMicroClazzListActivity extends BaseActivity<MyMicroClassPresenter> implements MyMicroClassView{
    private MRecyclerView recyclerView;
    private MyMicroClassAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyMicroClazzListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("我的课程");
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // The user id is read once, when the page is set up.
        presenter = new MyMicroClassPresenter(this, UserSession.getUserId());
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem tipsItem) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView.showLoading();
        presenter.refresh();
    }

    @Override
    public void showMyMicroClasses(ArrayList<MyMicroClassListItem> list, int currentIndex, int totalPage) {
        // Page 1 means a fresh load: the refresh indicator stops and a new adapter replaces the
        // old list. Any other page appends item by item to the existing adapter, so a page-1 call
        // must already have created it.
        if (currentIndex == 1) {
            recyclerView.refreshComplete();
            adapter = new MyMicroClassAdapter(this, list);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a row opens the classification page for that row's class object.
                    Intent intent = MicroClassClassificationActivity.createIntent(MyMicroClazzListActivity.this,list.get(position).getWeiClass());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            for (int i = 0; i < list.size(); i++) {
                adapter.addItem(list.get(i));
            }
        }
        // More pages remain while the total exceeds the current page, so page 2 of 3 keeps loading
        // on and page 3 of 3 stops it.
        recyclerView.setHasMore(totalPage > currentIndex);
    }

    @Override
    public void showError(HttpErrorItem item) {
        // The error details are ignored; the list shows a generic error tip, and tapping it runs
        // initData again through onTipsClick.
        recyclerView.showTips(MRecyclerView.getErrorTip());
    }
}
