/*
 * Listening and speaking materials screen. newIntent packs the book and the module as Parcelable
 * extras; the activity shown reads neither and only sets its title over the book_nav_page layout.
 */
package com.evrovo.fhyy.book.grounding;

import android.content.Context;
import android.content.Intent;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.book.book.BookModelItem;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 听说材料
 */
public class ListenerMaterialActivity extends BaseActivity {

    public static Intent newIntent(Context context, BookInfoItem book, BookModelItem module) {
        Intent intent = new Intent(context, ListenerMaterialActivity.class);
        // Both values go through their Parcelable form, so both objects must parcel correctly for
        // the intent to be built.
        intent.putExtra("book", book);
        intent.putExtra("module", module);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("听说材料");
    }
}
