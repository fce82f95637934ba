/*
 * Screen that shows the reply-list layout under the title 评论 and keeps the NewsListItem passed in
 * its "item" extra; the field stays null when that extra is absent.
 */
package com.evrovo.fhyy.news.replyList;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.news.model.NewsListItem;

/**
 * 资讯评论列表（仅打开）：从新闻详情带入 "item"。
 */
public class NewsReplyListActivity extends BaseActivity {

    private NewsListItem newsListItem;

    @Override
    protected int getLayoutId() {
        return R.layout.news_reply_list_activity;
    }

    @Override
    protected void initViews() {
        newsListItem = getIntent().getParcelableExtra("item");
        setToolbarTitle("评论");
    }
}
