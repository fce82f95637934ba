/*
 * Receives the MessageItem returned for a daily activity report.
 */
package com.evrovo.fhyy.main.dailyactivity;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.message.MessageItem;

/**
 * Description: 日常活动
 */

public interface ActivityListener extends BaseView {

    void onResult(MessageItem messageItem);
}
