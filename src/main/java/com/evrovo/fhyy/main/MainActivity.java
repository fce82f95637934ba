package com.evrovo.fhyy.main;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 主界面（登录后打开）
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.account_main_empty;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.app_name));
    }

    /**
     * 课本首页换了课本
     */
    public void onBookChanged() {
    }
}
