/*
 * Callbacks the presenter uses to start WeChat or Alipay payment and report success.
 */
package com.evrovo.fhyy.pay;

import com.evrovo.fhyy.framework.base.BaseView;

public interface PayView extends BaseView {

    void startWxPay(BookWXPayItem item);

    void startAliPay(BookPayItem item);

    void onPaySuccess();
}
