/*
 * Download screen. newIntent packs the book, the module and a flag as extras; the activity shown
 * reads none of them, and only sets its title over the book_nav_page layout.
 */
package com.evrovo.fhyy.book.download;

import android.content.Context;
import android.content.Intent;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.book.book.BookModelItem;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 下载
 */
public class DownLoadListActivity extends BaseActivity {

    public static Intent newIntent(Context context, BookInfoItem book, BookModelItem module, boolean flag) {
        Intent intent = new Intent(context, DownLoadListActivity.class);
        // Book and module go in as Parcelables, so their write and read order rules apply when the
        // extras are read back.
        intent.putExtra("book", book);
        intent.putExtra("module", module);
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("下载");
    }
}
