/*
 * Student homework detail screen; it has no newIntent helper, sets its title and uses the
 * main_nav_page layout instead of book_nav_page.
 */
package com.evrovo.fhyy.book.homework.student;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 学生作业详情
 */
public class StudentHomeworkDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("作业详情");
    }
}
