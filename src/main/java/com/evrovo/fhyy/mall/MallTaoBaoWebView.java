/*
 * Product detail screen that inflates main_nav_page and sets its toolbar title; createIntent
 * builds the Intent that opens it and attaches two string extras.
 */
package com.evrovo.fhyy.mall;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 淘宝商品页（未安装淘宝时打开）
 */
public class MallTaoBaoWebView extends BaseActivity {

    public static Intent createIntent(Context context, String from, String tid) {
        Intent intent = new Intent(context, MallTaoBaoWebView.class);
        // The extras are stored under the literal keys "from" and "tid", and any code reading them
        // must use the same keys.
        intent.putExtra("from", from);
        intent.putExtra("tid", tid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("商品详情");
    }
}
