/*
 * Shows the books returned for the user's book type in a three-column grid, marks the current
 * book, and saves the tapped book's id before closing. initViews must run before initData, because
 * it creates the presenter that initData uses to load. The presenter then calls back showBookList
 * or showError.
 */
package com.evrovo.fhyy.main.book;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.framework.adapter.BaseListAdapter;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.MyRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.DividerItemDecoration;
import com.evrovo.fhyy.main.book.model.BookPresenter;
import com.evrovo.fhyy.main.book.model.BookView;

import java.util.List;

/**
 * 课本选择页面
 */
public class BookSwitchActivity extends BaseActivity<BookPresenter> implements BookView {

    private MyRecyclerView recyclerView;
    private BookSwitchAdapter adapter;
    private String bookId;

    /**
     * The extra key "bookId" must match the one read in initViews; if the screen is opened without
     * it, no book is marked as current.
     */
    public static Intent createIntent(Context context,String bookId){
        Intent intent = new Intent(context, BookSwitchActivity.class);
        intent.putExtra("bookId", bookId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_recycler_view;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("选择课本");
        // Null when the intent lacks the extra; the adapter then marks no book as selected.
        bookId =getIntent().getStringExtra("bookId");
        presenter = new BookPresenter(this, UserSession.getBookType());
        recyclerView = findView(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, R.drawable.bookshelf_bg, CommonUtils.dpToPx(this, 10), 0));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        showLoading();
        // "1" reaches BookModel.loadBookList as its gradeId argument, while the presenter supplies
        // the book type as the optional argument.
        presenter.loadBooks("1");
    }



    @Override
    public void showBookList(List<BookInfoItem> listBooks) {
        // A new adapter is created for each delivered list, and its selected id comes from the
        // intent value read in initViews.
        adapter = new BookSwitchAdapter(this, listBooks,bookId);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectedId(adapter.getItem(position).getId());
                adapter.notifyItemChanged(position);
                saveBookId(adapter.getItem(position).getId());
                // No data Intent is attached to the result, so the chosen id reaches other screens
                // only through the string saved under "BOOK_ID".
                setResult(1002);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showBookDetail(BookInfoItem bookInfoItem) {

    }

    @Override
    public void showError(HttpErrorItem errorItem) {
        showToast(errorItem.getMsg());
    }

    private void saveBookId(String bookId){
        //保存课本id
        CommonUtils.saveString(this, "BOOK_ID", bookId);
    }
}
