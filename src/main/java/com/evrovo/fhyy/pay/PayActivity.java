/*
 * Runs the checkout screen for one item given by the launch intent. The user picks WeChat or
 * Alipay, and PayPresenter is asked for a server order of that kind. The presenter answers through
 * startWxPay or startAliPay. A finished WeChat payment comes back as a broadcast, and the Alipay
 * result comes from an AsyncTask on the main thread. Both successes, and an "already bought"
 * answer from the presenter, meet in onPaySuccess. That method sets the result and then looks up
 * luck records between startTime, set when the screen opens, and endTime, set at payment;
 * showLuckRecords or showError then ends the screen.
 */
package com.evrovo.fhyy.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.activies.anniversary.AnniversaryCodeDialog;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryPresenter;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryView;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.crash.CrashReporter;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.point.model.PointRuleEnum;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity<PayPresenter> implements AnniversaryView,PayView{

    private Button payButton;
    private IWXAPI wxApi;

    private BroadcastReceiver payFinishReceiver;

    private BookWXPayItem wxPayItem;

    private AnniversaryPresenter luckRecordPresenter;
    private int payType = -1;
    private String itemId = "";
    private String endTime;
    private String startTime=null;

    /**
     * Builds the launch intent. initViews reads every value back under the same keys. The prices
     * and image URL are put as Serializable, but they are Strings, so getStringExtra still returns
     * them.
     */
    public static Intent createIntent(Context context,int payType, String id,String title,String price, String originalPrice, String url){
        Intent intent = new Intent(context,PayActivity .class);
        Bundle bundle = new Bundle();
        bundle.putInt("payType",payType);
        bundle.putString("id",id);
        bundle.putString("title",title);
        bundle.putSerializable("price",price);
        bundle.putSerializable("originalPrice",originalPrice);
        bundle.putSerializable("imageUrl",url);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_pay;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();

        // 查询抽奖记录的起始时间：两分钟前
        long time = System.currentTimeMillis()-60*2*1000;

        // For example, a screen opened at 10:00:00 gets startTime "09:58:00" on that day. If
        // formatting throws, startTime stays null.
        try {
            startTime = CommonUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        presenter = new PayPresenter(this);
        // This instance sends the PayReq in startWxPay. The install check in onClick uses
        // App.wxApi instead.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        // A missing extra gives -1. The values 0, 1 and 2 choose the book, dubbing and train order
        // calls in onClick.
        payType = intent.getIntExtra("payType",-1);
        itemId = intent.getStringExtra("id");
        // Returning here skips every listener and the receiver, so the buttons do nothing and
        // payFinishReceiver stays null, which onDestroy checks.
        if(payType == -1 || itemId.length() == 0){
            CommonUtils.showToast(this,"获取支付信息异常~");
            return;
        }

        ImageLoader.loadImage(findImageView(R.id.pay_book_image),intent.getStringExtra("imageUrl"));
        findTextView(R.id.pay_title).setText(intent.getStringExtra("title"));
        findTextView(R.id.pay_price).setText("¥" + intent.getStringExtra("price"));
        findTextView(R.id.pay_original).setText("¥"+intent.getStringExtra("originalPrice"));
        // The original price is struck through to set it apart from the current price shown above
        // it.
        findTextView(R.id.pay_original).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        // Any other payType leaves the tip text as it is in the layout.
        switch (payType){
            case 0:{
                findTextView(R.id.pay_tip).setText(getResources().getString(R.string.pay_tip));
                break;
            }
            case 1:
            {
                findTextView(R.id.pay_tip).setText(getResources().getString(R.string.dubbing_pay_tip));
                break;
            }
            case 2:{
                findTextView(R.id.pay_tip).setText(getResources().getString(R.string.train_pay_tip));
                break;
            }
            default:
                break;
        }

        // All five clickable views send their clicks to this activity's onClick.
        findView(R.id.pay_btn_ali).setOnClickListener(this);
        findView(R.id.pay_btn_wx).setOnClickListener(this);
        payButton = findButton(R.id.btn_pay);
        payButton.setOnClickListener(this);

        findRadioButton(R.id.rb_wx).setOnClickListener(this);
        findRadioButton(R.id.rb_zfb).setOnClickListener(this);

        // 微信支付结果回调
        IntentFilter intentFilter = new IntentFilter("com.evrovo.fhyy.after_weixin_pay_finish");
        payFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // wxPayItem is the order saved by startWxPay. The fee is divided by 100d, so 1999
                // is reported as "19.99", while the Alipay path reports its fee unscaled.
                if("com.evrovo.fhyy.after_weixin_pay_finish".equals(intent.getAction())){
                    CrashReporter.getInstance().recordPay(PayActivity.this,
                            UserSession.getUserId(),
                            wxPayItem.getId(),
                            wxPayItem.getBody(),
                            String.valueOf(wxPayItem.getTotalFee()/100d));
                    onPaySuccess();
                }
            }
        };
        // The export flag can be passed from API 33 on. Not exported means other apps cannot
        // deliver this action to the receiver; below API 33 the app's own signature permission
        // keeps them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payFinishReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payFinishReceiver,intentFilter,"com.evrovo.fhyy.permission.PAY_RESULT",null);
        }

        luckRecordPresenter = new AnniversaryPresenter(this);
    }

    @Override
    protected void initWebView() {}

    @Override
    protected void onDestroy() {
        // The receiver is null when initViews returned early, and unregistering a receiver that
        // was never registered would throw.
        if(payFinishReceiver != null){
            unregisterReceiver(payFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The two radio buttons are kept exclusive by hand. A row button checks its own radio and
        // clears the other one. Tapping a radio checks it by itself, so only the other radio needs
        // clearing.
        RadioButton wxPay = findRadioButton(R.id.rb_wx);
        RadioButton aliPay = findRadioButton(R.id.rb_zfb);

        switch (view.getId()){
            case R.id.pay_btn_ali:
                aliPay.setChecked(true);
                wxPay.setChecked(false);
                break;
            case R.id.rb_zfb:
                wxPay.setChecked(false);
                break;
            case R.id.pay_btn_wx:
                wxPay.setChecked(true);
                aliPay.setChecked(false);
                break;
            case R.id.rb_wx:
                aliPay.setChecked(false);
                break;
            // The method comes from the checked radio and the order kind from payType. A payType
            // outside 0 to 2 sends no request.
            case R.id.btn_pay:{
                // 微信支付
                if(wxPay.isChecked()){
                    // Without the WeChat app no order is requested; only a toast is shown.
                    if(App.wxApi.isWXAppInstalled()){

                        switch (payType) {
                            case 0: {
                                presenter.payWxBook(UserSession.getUserId(), itemId);
                                break;
                            }
                            case 1: {
                                presenter.payWxDubbing(UserSession.getUserId(), itemId);
                                break;
                            }
                            case 2: {
                                presenter.payWxTrain(UserSession.getUserId(), itemId);
                                break;
                            }
                            default:
                                break;
                        }
                    }else{
                        CommonUtils.showToast(this,R.string.not_install_weixin);
                    }
                }else if(aliPay.isChecked()){
                    switch (payType) {
                        case 0: {
                            presenter.payAliBook(UserSession.getUserId(), itemId);
                            break;
                        }
                        case 1: {
                            presenter.payAliDubbing(UserSession.getUserId(), itemId);
                            break;
                        }
                        case 2: {
                            presenter.payAliTrain(UserSession.getUserId(), itemId);
                            break;
                        }
                        default:
                            break;
                    }
                }else{
                    CommonUtils.showToast(this,"请选择支付方式");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void startWxPay(BookWXPayItem item) {
        // Copies the server-signed order fields into a PayReq. wxPayItem is kept because the
        // result comes back later as a broadcast, and the receiver reports from it.
        PayReq request = new PayReq();
        request.appId = item.getAppid();
        request.partnerId = item.getPartnerid();
        request.prepayId = item.getPrepayid();
        request.packageValue =  item.getmPackage();
        request.nonceStr = item.getNoncestr();
        request.timeStamp = item.getTimestamp();
        request.sign = item.getSign();
        wxPayItem = item;

        wxApi.sendReq(request);
    }

    @Override
    public void startAliPay(BookPayItem item) {
        // 执行支付操作
        new AliPayTask(this).execute(item);
    }

    /**
     * Runs PayTask.payV2 in doInBackground, off the main thread, and handles the returned map on
     * the main thread in onPostExecute.
     */
    private class AliPayTask extends AsyncTask<BookPayItem,Void,Map<String,String>>{

        private Activity activity;
        /**
         * Set in pay() so that handleResult can report the order's id, body and fee.
         */
        private BookPayItem payItem;

        public AliPayTask(Activity activity){
            this.activity = activity;
        }

        @Override
        protected Map<String,String> doInBackground(BookPayItem... payItems) {
            return pay(payItems);
        }


        protected Map<String,String> pay(BookPayItem ... params) {
            PayTask alipay = new PayTask(activity);
            // Only the first item passed to execute is used.
            payItem = params[0];
            return alipay.payV2(params[0].getOrderSignInfo(),true);
        }

        /**
         * Runs on the main thread, so handleResult may show toasts and alerts and call
         * onPaySuccess.
         */
        protected void onPostExecute(Map<String, String> dataMap) {
            handleResult(dataMap);
            super.onPostExecute(dataMap);
        }

        /**
         * TextUtils.equals lets a null status match none of the cases. Any status other than the
         * four listed shows nothing. Only "9000" records the payment and calls onPaySuccess. Any
         * exception, such as one from the recording call, is shown as an alert instead.
         */
        protected void handleResult(Map<String,String> dataMap){
            try {
                if (dataMap != null) {
                    String resultStatus = dataMap.get("resultStatus");
                    if(TextUtils.equals(resultStatus,"9000")){
                        CommonUtils.showToast(activity, "支付成功");
                        CrashReporter.getInstance().recordPay(PayActivity.this,
                                UserSession.getUserId(),
                                payItem.getId(),
                                payItem.getBody(),
                                String.valueOf(payItem.getTotalFee()));
                        onPaySuccess();
                    }else if(TextUtils.equals(resultStatus,"4000")){
                        CommonUtils.showToast(activity, "系统异常");
                    }else if(TextUtils.equals(resultStatus,"6001")){
                        CommonUtils.showToast(activity, "支付取消");
                    }else if(TextUtils.equals(resultStatus,"6002")){
                        CommonUtils.showToast(activity, "网络连接出错");
                    }

                } else {
                    LogUtils.log("异常：获取支付结果为空");
                    CommonUtils.showAlert(activity,"异常：获取支付结果为空" );
                }
            } catch (Exception e) {
                LogUtils.log("异常："+e.getMessage());
                CommonUtils.showAlert(activity,"异常："+e.getMessage() );
            }
        }
    }

    @Override
    public void onPaySuccess() {
        payButton.setEnabled(false);
        // endTime is 86400000 ms, that is 24 hours, after the payment. A payment at 10:05 gives a
        // window from two minutes before the screen opened until 10:05 on the next day.
        long time = System.currentTimeMillis()+86400000L;
        try {
            endTime  = CommonUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // payType 0 gives 2001 and book points, and 1 gives 2003 and picture-book points. Any
        // other type, such as 2, keeps 2001 and adds no points.
        int resultCode = 2001;
        switch (payType){
            case 0:{
                addPoint(PointRuleEnum.eBuyBook);
                resultCode = 2001;
                break;
            }
            case 1:
            {
                addPoint(PointRuleEnum.eBuyPictureBook);
                resultCode = 2003;
                break;
            }
            default:
                break;
        }

        // The result intent is the launch intent with "success" set to true. It is returned when
        // the screen later finishes.
        this.setResult(resultCode,getIntent().putExtra("success",true));
        try{
            // A failing refresh is only logged. The finally block makes sure the luck lookup still
            // runs.
            ApiClient.getInstance().request("book/get");
        }catch (Exception e){
            LogUtils.log(Log.getStackTraceString(e));
        }finally {
            showLoading();
            // Looks up records between startTime and endTime. The answer arrives in
            // showLuckRecords or showError, and both hide this loading.
            luckRecordPresenter.loadLuckRecords("3",null,startTime,endTime);
        }

    }


    /**
     * Required by AnniversaryView. This screen uses only luck records, so this method and
     * showLikes do nothing.
     */
    @Override
    public void showRecords(List<AnniversaryRecordItem> listItems,int pageIndex,int loadIndex,int maxSize) {

    }

    @Override
    public void showLikes(List<AnniversaryLikeItem> likeItems) {

    }

    @Override
    public void showLuckRecords(List<LuckRecordItem> list) {
        hideLoading();

        // Only the first record's code is shown. Closing the dialog finishes the screen, while the
        // money button opens a web page and leaves the screen open. A null or empty list finishes
        // the screen right away.
        if (list != null && list.size() > 0) {

            String key = list.get(0).getCode();

            LogUtils.log(key);

            AnniversaryCodeDialog.showCodeDialog(this, key, new AnniversaryCodeDialog.CodeDialogListener() {
                @Override
                public boolean onGetMoneyClick() {

                    Intent intent = WebViewActivity.createIntent(PayActivity.this, "", "http://www-stable.example/spread/activity/znqcj/how.html", false, false, -1);
                    startActivity(intent);
                    return true;
                }

                @Override
                public void onCloseClick() {
                    PayActivity.this.finish();
                }
            });
        } else {
            PayActivity.this.finish();
        }

    }

    /**
     * A failed lookup still ends the screen. The success result was already set in onPaySuccess.
     */
    @Override
    public void showError(HttpErrorItem errorItem) {

        hideLoading();
        finish();
    }
}
