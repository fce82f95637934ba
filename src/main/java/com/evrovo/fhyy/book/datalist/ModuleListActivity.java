/*
 * Lists the items of one textbook module. initViews reads the book id and the module from the
 * intent, initData asks DataListPresenter to load by type, and the presenter answers through
 * showModules, showQuestions or showError. For module type "25" each row is a group that can open:
 * a tap loads that exercise's questions, and showQuestions inserts them as child rows under the
 * row held in openingRow; a second tap removes them again. Rows of other types get no click
 * handling.
 */
package com.evrovo.fhyy.book.datalist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.bean.ModuleItem;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.book.datalist.mvp.DataListPresenter;
import com.evrovo.fhyy.book.datalist.mvp.DataListView;
import com.evrovo.fhyy.book.datalist.mvp.bean.DataListItem;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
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
    /** 正在加载题目的练习行 */
    private DataListItem openingRow;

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
        // The module extra is required: its name is used on the next line.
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
        // 趣味练习（25）的每个练习是一个可展开的分组，展开后列出它的题目
        boolean exercises = "25".equals(type);
        List<DataListItem> items = new ArrayList<>();
        if (list != null) {
            for (ModuleItem item : list) {
                // View type 0 makes a group row for exercises and 1 a plain row; the id is kept
                // because loadQuestions needs it later.
                items.add(new DataListItem().setViewType(exercises ? 0 : 1).setId(item.getId()).setTitle(item.getName()));
            }
        }
        // A new adapter is built on every call, so each result replaces the whole list.
        adapter = new DataListAdapter(this, items, null);
        if (exercises) {
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    toggleExercise(position);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击练习行：收起时加载它的题目，展开时收起并移除题目行
     */
    private void toggleExercise(int position) {
        DataListItem row = adapter.getItem(position);
        // Child rows are questions, which have nothing of their own to open.
        if (row.isChild()) {
            return;
        }
        if (row.isExpanded()) {
            row.setExpanded(false);
            adapter.notifyItemChanged(position);
            // Removes the run of child rows right under the group, stopping at the next non-child
            // row or the end. Example: group at 2 with children at 3, 4 and 5; removeItem(3) runs
            // three times as each later child shifts up to 3.
            while (position + 1 < adapter.getItemCount() && adapter.getItem(position + 1).isChild()) {
                adapter.removeItem(position + 1);
            }
        } else {
            // The row is not marked open here; it stays closed until showQuestions runs.
            openingRow = row;
            presenter.loadQuestions(row.getId());
        }
    }

    @Override
    public void showQuestions(List<QuestionItem> list) {
        // The index is looked up now rather than saved at click time, because rows may have moved
        // in between.
        int position = adapter.getItems().indexOf(openingRow);
        openingRow.setExpanded(true);
        adapter.notifyItemChanged(position);
        for (QuestionItem question : list) {
            // The pre-increment puts the first question right after the group. Example: group at 4
            // with three questions inserts at 5, 6 and 7. Child rows get view type 1 and no id.
            adapter.addItem(++position, new DataListItem().setViewType(1).setChild(true).setTitle(question.getTitle()));
        }
    }

    @Override
    public void showError(HttpErrorItem item) {
        // Only a toast; the list is left as it was, so a failed question load leaves the group
        // closed.
        showToast(item.getMsg());
    }
}
