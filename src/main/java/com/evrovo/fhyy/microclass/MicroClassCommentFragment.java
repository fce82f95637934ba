/*
 * Shows the paged comments of one micro-class in a pull-to-refresh list. initView reads the class
 * id, creates the presenter for the current user and makes the first request. Pull-to-refresh and
 * tapping the tips view reload from the first page, and scrolling to the end asks for more.
 * Results come back through showCommonItems or showError.
 */
package com.evrovo.fhyy.microclass;

import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.DividerItemDecoration;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.microclass.adapter.CommentAdapter;
import com.evrovo.fhyy.microclass.presenter.CommonListPresenter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassCommonItem;
import com.evrovo.fhyy.microclass.view.CommonItemListView;

import java.util.List;

public class MicroClassCommentFragment  extends BaseFragment<CommonListPresenter>
        implements CommonItemListView{

    private MRecyclerView recyclerView;
    private CommentAdapter commentAdapter;//列表适配器
    /**
     * Class id from the "weiClassId" argument, sent with every refresh and load-more request.
     */
    private String classId;

    /**
     * Stores the id under "weiClassId", the key initView reads back.
     */
    public static MicroClassCommentFragment newInstance(String weiClassId){
        MicroClassCommentFragment fragment=new MicroClassCommentFragment();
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
        classId=getArguments().getString("weiClassId");
        // Created here, before refreshComments, which uses it.
        presenter=new CommonListPresenter(this,UserSession.getUserId());

        findView(R.id.toolbar).setVisibility(View.GONE);
        recyclerView=findRecyclerView(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,0));
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(classId);
            }

            // Tapping the tips shown after an error retries from the first page.
            @Override
            public void onTipsClick(MRecyclerTipsItem recyclerTipsItem) {
                refreshComments();
            }
        });
        refreshComments();
    }

    private void refreshComments(){
        // The loading view shows until showCommonItems or showError replaces it.
        recyclerView.showLoading();
        presenter.refresh(classId);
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

 //   -------------------------------集成评论列表接口

    @Override
    public void showCommonItems(List<MicroClassCommonItem> list, int currentPage, int totalPage) {
        recyclerView.refreshComplete();
        // When currentPage is 1, the layout manager and adapter are replaced and the list is reset.
        // Otherwise rows are appended, which needs an adapter from an earlier call where
        // currentPage was 1.
        if (currentPage == 1) {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
            commentAdapter = new CommentAdapter(activity, list);
            commentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            recyclerView.setAdapter(commentAdapter);
        } else {
            for (int i = 0; i < list.size(); i++) {
                commentAdapter.addItem(list.get(i));
            }
        }
        // More pages exist while currentPage < totalPage, e.g. page 2 of 3 → true, page 3 of 3 →
        // false, page 1 with totalPage 0 → false.
        recyclerView.setHasMore(currentPage < totalPage);
    }

    @Override
    public void showError(HttpErrorItem error) {
        // Any failed page replaces the list with the error tip, and tapping it restarts from a
        // refresh.
        recyclerView.showTips(MRecyclerView.getErrorTip());
    }
}
