/*
 * Shows the customer service menu and turns each of its four rows into a navigation target. Three
 * rows open web pages in WebViewActivity, with URLs taken from UrlConfig, and one row opens the
 * feedback list. initViews makes this activity the click listener for every row, and onClick maps
 * the tapped view id to the screen to start.
 */
package com.evrovo.fhyy.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.me.feedback.FeedbackListActivity;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers get the launch intent from here instead of naming the class themselves.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CustomerServiceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("客服中心");
        //1、常见问题
        findViewById(R.id.questions).setOnClickListener(this);
        //2、反馈
        findViewById(R.id.feedback).setOnClickListener(this);
        //3、用户协议
        findViewById(R.id.user_guide).setOnClickListener(this);
        //4、支付说明
        findViewById(R.id.pay_explain).setOnClickListener(this);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //1、常见问题
            case R.id.questions:
                // The common questions page gets a fixed title, unlike the two pages below, whose
                // titles come from their on-screen labels.
                startActivity(WebViewActivity.createIntent(App.getAppContext(), "常见问题", UrlConfig.getQuestionsUrl(),false,true,-1));
                break;
            //2、用户協議
            case R.id.user_guide:
                // The title is read from the label TextView at click time, so the web page header
                // matches the row text the user tapped.
                startActivity(WebViewActivity.createIntent(App.getAppContext(), ((TextView)findViewById(R.id.txt_userDesc)).getText().toString(), UrlConfig.getUserGuideUrl(),false,true,-1));
                break;
            //3、支付說明
            case R.id.pay_explain:
                startActivity(WebViewActivity.createIntent(App.getAppContext(), ((TextView)findViewById(R.id.txt_payDesc)).getText().toString(), UrlConfig.getPayExplainUrl(),
                        false,true,-1));
                break;
            //4、意見反饋
            case R.id.feedback:
                // Feedback is a native screen, started with this activity as context rather than
                // the application context used for the web pages.
                startActivity(new Intent(this, FeedbackListActivity.class));
                break;
        }
    }

}
