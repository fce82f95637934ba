package com.evrovo.fhyy.book.homework.student;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 学生作业详情
 */
public class StudentHomeworkDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, StudentHomeworkDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("作业详情");
    }

    @Override
    protected void initData() {

    }
}
