/*
 * Turns a user id and an item id into a PayParamsItem whose key names the item kind, and sends it
 * to the matching PayModel order request. One shared callback sends every answer back to the
 * PayView. Each callback hides loading. A failure whose message is exactly "have_buy_books" is
 * treated as a finished payment instead of a toast.
 */
package com.evrovo.fhyy.pay;

import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

public class PayPresenter  extends BasePresenter<PayModel,PayView> {

    /**
     * attach binds the model and view fields that the callback and the pay methods use.
     */
    public PayPresenter(PayView view) {
        attach(new PayModel(),view);
    }

    /**
     * One instance serves every request, so all order kinds share the same result handling.
     */
    private PayModel.PayCallback callback = new PayModel.PayCallback() {
        @Override
        public void onWxPayItem(BookWXPayItem item) {
            view.hideLoading();
            view.startWxPay(item);
        }

        @Override
        public void onAliPayItem(BookPayItem item) {
            view.hideLoading();
            view.startAliPay(item);
        }

        @Override
        public void onMessage(String msg) {
            view.hideLoading();
        }

        @Override
        public void onFailure(String error) {

            view.hideLoading();
            // Matching "have_buy_books" sends the view to onPaySuccess, the same path as a
            // completed payment.
            if (error.equals("have_buy_books")) {
                view.onPaySuccess();
            } else {
                view.showToast(error);
            }

        }

        @Override
        public void onHttpError(HttpErrorItem error) {
            view.hideLoading();
            // HTTP errors get the same "have_buy_books" check, using the message from the error
            // item.
            if (error.getMsg().equals("have_buy_books")) {
                view.onPaySuccess();
            } else {
                view.showToast(error.getMsg());
            }
        }
    };


    /**
     * For example, payWxBook("u1","b9") asks for a WeChat order with puserId "u1" and bookId "b9".
     */
    public void payWxBook(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("bookId");
        params.setValue(id);
        model.requestWxOrder(params,callback);
    }

    public void payAliBook(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("bookId");
        params.setValue(id);
        model.requestAliOrder(params,callback);
    }

    public void payWxDubbing(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("dubbingId");
        params.setValue(id);
        model.requestWxOrder(params,callback);
    }

    public void payAliDubbing(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("dubbingId");
        params.setValue(id);
        model.requestAliOrder(params,callback);
    }

    public void payWxTrain(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("trainId");
        params.setValue(id);
        model.requestWxOrder(params,callback);
    }

    public void payAliTrain(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("trainId");
        params.setValue(id);
        model.requestAliOrder(params,callback);
    }

    //微课
    public void payWxWeiclass(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("weiclassId");
        params.setValue(id);
        model.requestWxBookOrder(params,callback);
    }

    //微课
    public void payAliWeiclass(String userId,String id){
        PayParamsItem params = new PayParamsItem();
        params.setPuserId(userId);
        params.setKey("weiclassId");
        params.setValue(id);
        model.requestAliBookOrder(params,callback);
    }
}
