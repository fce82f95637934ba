/*
 * Screen where a student does homework. newIntent stores one boolean under "flag"; the activity
 * shown does not read it and only sets its title over the book_nav_page layout.
 */
package com.evrovo.fhyy.book.homework.student;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 做作业
 */
public class StudentHomeworkListActivity extends BaseActivity {

    public static Intent newIntent(Context context, boolean flag) {
        Intent intent = new Intent(context, StudentHomeworkListActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("做作业");
    }
}
