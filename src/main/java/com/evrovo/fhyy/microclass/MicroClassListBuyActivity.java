/*
 * Lets the user buy a micro-class series, passed in as a parcelable extra, with either WeChat Pay
 * or Alipay. The pay button asks PayPresenter for an order on the chosen channel and disables
 * itself. The presenter's answer arrives through startWxPay or startAliPay. A WeChat result comes
 * back later as a broadcast caught by payResultReceiver, while an Alipay result comes back from
 * AliPayTask's background call. On success both paths record the payment and end in onPaySuccess,
 * while failures re-enable the button. The receiver registered in initViews is unregistered in
 * onDestroy.
 */
package com.evrovo.fhyy.microclass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.utils.crash.CrashReporter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.pay.BookPayItem;
import com.evrovo.fhyy.pay.BookWXPayItem;
import com.evrovo.fhyy.pay.PayPresenter;
import com.evrovo.fhyy.pay.PayView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 课程列表 购买页面
 */
public class MicroClassListBuyActivity extends BaseActivity<PayPresenter> implements PayView {

    /**
     * Series read from the "item" extra in initViews; the displayed prices, title and the id sent
     * with each order all come from it.
     */
    private MicroClassSeriesListItem seriesItem;

    private ImageView titleImage;

    /**
     * WeChat API handle that startWxPay uses to send the payment request; it is only created when
     * a series is present.
     */
    private IWXAPI wxApi;

    /**
     * Order last handed to WeChat, kept so the success broadcast can record its id, body and fee;
     * it stays null until startWxPay runs.
     */
    private BookWXPayItem wxPayItem;
    /**
     * Disabled while a payment is in flight to block repeat orders, and re-enabled on a WeChat
     * cancel or error broadcast or an unsuccessful Alipay result.
     */
    private Button payButton;

    /**
     * 打开当前界面的Intent
     */
    public static Intent newIntent(Context context, MicroClassSeriesListItem seriesItem) {
        Intent intent = new Intent(context, MicroClassListBuyActivity.class);
        Bundle bundle = new Bundle();
        // The series travels as a Parcelable under the key "item", which initViews reads back with
        // getParcelableExtra.
        bundle.putParcelable("item", seriesItem);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microclasslist_buy_activity;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("课程购买");
        seriesItem = getIntent().getParcelableExtra("item");
        // Without a series nothing can be shown or paid, so the page closes before any view,
        // presenter or receiver is set up; payResultReceiver then stays null and onDestroy skips
        // unregistering.
        if (seriesItem == null) {
            showToast("信息异常！");
            finish();
        } else {
            wxApi = WXAPIFactory.createWXAPI(MicroClassListBuyActivity.this, "YOUR_WECHAT_APP_ID");
            //标题图片适配
            titleImage = findImageView(R.id.title_iv);
            // The header height is derived from the screen width through CommonUtils.divide with
            // the 375 and 230 figures, so it tracks the device width instead of a fixed size.
            titleImage.getLayoutParams().height = CommonUtils.divide(CommonUtils.getScreenWidth(this), 375.0, 230.0);
            ImageLoader.loadImage(titleImage, seriesItem.getTitleImg());

            findView(R.id.pay_btn_ali).setOnClickListener(this);
            findView(R.id.pay_btn_wx).setOnClickListener(this);
            payButton = findButton(R.id.btn_pay);
            payButton.setOnClickListener(this);
            findRadioButton(R.id.rb_wx).setOnClickListener(this);
            findRadioButton(R.id.rb_zfb).setOnClickListener(this);
            // The full price is shown in both old-price views and struck through just below, while
            // the discount price fills the bottom and purchase-box price fields.
            findTextView(R.id.oldprice_tv).setText("\u00a5" + seriesItem.getPrice());
            findTextView(R.id.bottom_oldprice_tv).setText("\u00a5" + seriesItem.getPrice());
            //显示删除线
            findTextView(R.id.oldprice_tv).getPaint().setFlags(17);
            findTextView(R.id.bottom_oldprice_tv).getPaint().setFlags(17);
            //底部优惠价格
            findTextView(R.id.bottom_price_tv).setText("\u00a5" + seriesItem.getDiscountPrice());
            //购买框文字信息填充
            findTextView(R.id.price_tv).setText("\u00a5" + seriesItem.getDiscountPrice());
            findTextView(R.id.classname_tv).setText(seriesItem.getTitle());
            findTextView(R.id.classnum_tv).setText(seriesItem.getVedioNum());
            // Created only in the valid branch; onClick's pay case depends on it.
            presenter = new PayPresenter(this);
            //微信支付状态广播
            IntentFilter filter = new IntentFilter("com.evrovo.fhyy.after_weixin_pay_finish");
            // One receiver handles all three WeChat outcomes: the finish action counts as success,
            // while cancel and error only unlock the pay button.
            filter.addAction("ACTION_WEIXIN_PAY_CANCEL");
            filter.addAction("ACTION_WEIXIN_PAY_ERROR");
            //微信支付
            payResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.evrovo.fhyy.after_weixin_pay_finish".equals(intent.getAction())) {
                        // wxPayItem is null if no WeChat order was started from this screen; the
                        // page still closes as a success, just without a payment record.
                        if (wxPayItem != null) {
                            try {
                                // The WeChat fee is divided by 100.0 before recording, so a total
                                // fee of 1990 is recorded as "19.9"; the Alipay path records its
                                // fee unchanged.
                                CrashReporter
                                        .getInstance()
                                        .recordPay(MicroClassListBuyActivity.this,
                                                UserSession.getUserId(), wxPayItem.getId(), wxPayItem.getBody(),
                                                String.valueOf(wxPayItem.getTotalFee() / 100.0));
                            } catch (Exception e) {
                                // A failed record is logged and reported but never stops
                                // onPaySuccess from running.
                                LogUtils.error(Log.getStackTraceString(e));
                                CrashReporter.getInstance().handleException(MicroClassListBuyActivity.this, e);
                            }
                        }
                        onPaySuccess();
                    } else {
                        payButton.setEnabled(true);
                    }
                }
            };
            // Kept from other apps: not exported from API 33 on, the app's own permission below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(payResultReceiver, filter, "com.evrovo.fhyy.permission.PAY_RESULT", null);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The two radio buttons are kept exclusive by hand: each row button checks its own radio
        // and clears the other, and tapping a radio directly clears the other one.
        switch (v.getId()) {
            case R.id.pay_btn_ali:
                findRadioButton(R.id.rb_zfb).setChecked(true);
                findRadioButton(R.id.rb_wx).setChecked(false);
                break;
            case R.id.rb_zfb:
                findRadioButton(R.id.rb_wx).setChecked(false);
                break;
            case R.id.pay_btn_wx:
                findRadioButton(R.id.rb_wx).setChecked(true);
                findRadioButton(R.id.rb_zfb).setChecked(false);
                break;
            case R.id.rb_wx:
                findRadioButton(R.id.rb_zfb).setChecked(false);
                break;
            case R.id.btn_pay:
                //微信支付
                if (findRadioButton(R.id.rb_wx).isChecked()) {
                    // Without WeChat installed no order is requested and the button stays enabled.
                    if (!App.wxApi.isWXAppInstalled()) {
                        showToast(getResources().getString(R.string.not_install_weixin));
                        return;
                    }
                    payButton.setEnabled(false);
                    presenter.payWxWeiclass(UserSession.getUserId(), seriesItem.getId());
                } else if (findRadioButton(R.id.rb_zfb).isChecked()) {//支付宝支付,按钮设置为不可点击
                    payButton.setEnabled(false);
                    presenter.payAliWeiclass(UserSession.getUserId(), seriesItem.getId());
                } else {
                    showToast("请选择支付方式");
                }
                break;
        }
    }

    /**
     * 启动微信支付，唤起微信SDK
     */
    @Override
    public void startWxPay(BookWXPayItem weixinItem) {
        // Each PayReq field is copied unchanged from the server order, signature included.
        PayReq request = new PayReq();
        request.appId = weixinItem.getAppid();
        request.partnerId = weixinItem.getPartnerid();
        request.prepayId = weixinItem.getPrepayid();
        request.packageValue = weixinItem.getmPackage();
        request.nonceStr = weixinItem.getNoncestr();
        request.timeStamp = weixinItem.getTimestamp();
        request.sign = weixinItem.getSign();
        // Stored before sending, because the success broadcast that needs it only arrives after
        // WeChat returns.
        wxPayItem = weixinItem;
        wxApi.sendReq(request);
    }

    /**
     * 启动支付宝支付
     */
    @Override
    public void startAliPay(BookPayItem payItem) {
        // Alipay's payV2 blocks, so it runs on the AsyncTask worker thread, and its result is
        // handled back on the main thread in onPostExecute.
        new AliPayTask(this).execute(payItem);
    }

    @Override
    public void onPaySuccess() {
        // Result code 20 is what the calling screen receives on success; finishing also reaches
        // onDestroy, which unregisters the receiver.
        setResult(20);//结果码
        finish();
    }

    /**
     * 支付宝支付
     */
    private class AliPayTask extends AsyncTask<BookPayItem, Void, Map<String, String>> {

        /**
         * Activity handed to Alipay's PayTask and used for the result toasts.
         */
        private Activity activity;
        /**
         * Set inside doPay so that handlePayResult can record the order's id, body and fee after a
         * success.
         */
        private BookPayItem payItem;

        public AliPayTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Map<String, String> doInBackground(BookPayItem... params) {
            return doPay(params);
        }

        @Override
        protected void onPostExecute(Map<String, String> stringStringMap) {
            handlePayResult(stringStringMap);
        }

        /**
         * 调用SDK支付，同步方法
         */
        protected Map<String, String> doPay(BookPayItem... payItem) {
            //调用支付宝的SDK
            PayTask alipay = new PayTask(activity);
            // Only the first argument is used; the only caller, startAliPay, passes exactly one
            // item.
            this.payItem = payItem[0];
            //app支付
            Map<String, String> result = alipay.payV2(payItem[0].getOrderSignInfo(), true);
            return result;
        }

        /**
         * 处理支付结果
         */
        protected void handlePayResult(Map<String, String> stringStringMap) {
            try {
                if (stringStringMap != null) {
                    // The resultStatus value picks the branch: "9000" records the payment and
                    // closes the page, while "4000", "6001" and "6002" re-enable the button and
                    // show their own toast.
                    String resultStatus = stringStringMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CommonUtils.showToast(activity, "支付成功");
                        CrashReporter
                                .getInstance()
                                .recordPay(MicroClassListBuyActivity.this,
                                        UserSession.getUserId(), payItem.getId(), payItem.getBody(),
                                        String.valueOf(payItem.getTotalFee()));
                        onPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        payButton.setEnabled(true);
                        CommonUtils.showToast(activity, "系统异常");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        payButton.setEnabled(true);
                        CommonUtils.showToast(activity, "支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        payButton.setEnabled(true);
                        CommonUtils.showToast(activity, "网络连接出错");
                    }
                } else {
                    // A null result map re-enables the button with a long toast so the user can
                    // try again.
                    LogUtils.error("异常：获取支付结果为空");
                    payButton.setEnabled(true);
                    CommonUtils.showLongToast(activity, "异常：获取支付结果为空");
                }
            } catch (Exception ex) {
                // Any exception, including one thrown while recording the payment, re-enables the
                // button and shows its message.
                LogUtils.error("异常：" + ex.getMessage());
                payButton.setEnabled(true);
                CommonUtils.showLongToast(activity, "异常：" + ex.getMessage());
            }
            super.onPostExecute(stringStringMap);
        }
    }

    /**
     * Assigned in initViews only when a series exists, which is why onDestroy checks it for null.
     */
    private BroadcastReceiver payResultReceiver;

    @Override
    protected void onDestroy() {
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }
}
