/*
 * Screen for assigning homework. newIntent passes a book as a Parcelable and a boolean flag; the
 * activity shown reads neither and only sets its title over the book_nav_page layout.
 */
package com.evrovo.fhyy.book.homework;

import android.content.Context;
import android.content.Intent;
import com.evrovo.fhyy.book.book.BookInfoItem;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 布置作业
 */
public class HomeworkActivity extends BaseActivity {

    public static Intent newIntent(Context context, BookInfoItem book, boolean flag) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("book", book);
        // Stored under the key "flag", the same key the other book screens use for their flags.
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("布置作业");
    }
}
