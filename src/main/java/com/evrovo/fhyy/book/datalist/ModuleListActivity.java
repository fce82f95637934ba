package com.evrovo.fhyy.book.datalist;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.bean.ModuleItem;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.book.datalist.mvp.DataListPresenter;
import com.evrovo.fhyy.book.datalist.mvp.DataListView;
import com.evrovo.fhyy.book.datalist.mvp.bean.DataListItem;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 课本模块的数据列表（按模块 id 加载）
 */
public class ModuleListActivity extends BaseActivity<DataListPresenter> implements DataListView {

    private MRecyclerView recyclerView;
    private DataListAdapter adapter;
    private String bookId;
    private BookModelItem moduleItem;

    public static Intent newIntent(Context context, String bookId, BookModelItem moduleItem) {
        Intent intent = new Intent(context, ModuleListActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("module", moduleItem);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_list_activity;
    }

    @Override
    protected void initViews() {
        bookId = getIntent().getStringExtra("bookId");
        moduleItem = getIntent().getParcelableExtra("module");
        setToolbarTitle(moduleItem.getName());
        presenter = new DataListPresenter(this);
        recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        showLoading();
        // 模块列表按课本加载：课本 id 作为请求的第一个参数，模块 id 作为类型
        presenter.loadByType(bookId, moduleItem.getId());
    }

    @Override
    public void showModules(String type, List<ModuleItem> list) {
        List<DataListItem> items = new ArrayList<>();
        if (list != null) {
            for (ModuleItem item : list) {
                items.add(new DataListItem().setViewType(1).setTitle(item.getName()));
            }
        }
        adapter = new DataListAdapter(this, items, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showQuestions(List<QuestionItem> list) {
    }

    @Override
    public void showError(HttpErrorItem item) {
        showToast(item.getMsg());
    }
}
