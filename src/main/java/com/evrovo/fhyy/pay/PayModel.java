/*
 * Requests payment orders from the server. Each request sends a JSON body holding puserId plus one
 * key/value pair that names the item. The response's obj is parsed into a BookWXPayItem or
 * BookPayItem and passed to PayCallback. requestWxOrder and requestAliOrder use HttpCallback
 * directly and send both business and network errors to onFailure. The two book-order variants
 * build a BaseModel.ResponseListener and leave callback wiring to createCallback.
 */
package com.evrovo.fhyy.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

public class PayModel  extends BaseModel {

    /**
     * For example, puserId "u1" with key "bookId" and value "b9" sends
     * {"puserId":"u1","bookId":"b9"}.
     */
    public void requestWxOrder(PayParamsItem itemInfo, final PayCallback callback){

        JSONObject object = new JSONObject();
        object.put("puserId",itemInfo.getPuserId());
        object.put(itemInfo.getKey(),itemInfo.getValue());

        ApiClient.getInstance().getOrderApi().wxpayAdd(object.toString()).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                // A success without obj still ends in onFailure, so the presenter hides its
                // loading either way.
                if (baseCallModel.obj != null) {
                    // obj is turned into a string and parsed again by fastjson into the WeChat
                    // order fields that startWxPay reads.
                    BookWXPayItem item = JSON.parseObject(baseCallModel.obj.toString(), BookWXPayItem.class);
                    callback.onWxPayItem(item);
                } else {
                    callback.onFailure("获取支付订单异常~");
                }
            }

            @Override
            public void onBusinessError(BaseCallModel baseCallModel) {
                // Business errors and network errors both end in onFailure(String), so the presenter
                // can spot the "have_buy_books" message either way.
                callback.onFailure(baseCallModel.msg);
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }
        });
    }


    /**
     * Works like requestWxOrder but uses the alipayAdd endpoint and returns a BookPayItem, whose
     * signed order string the Alipay task uses.
     */
    public void requestAliOrder(PayParamsItem itemInfo, final PayCallback callback){
        JSONObject object = new JSONObject();
        object.put("puserId",itemInfo.getPuserId());
        object.put(itemInfo.getKey(),itemInfo.getValue());

        ApiClient.getInstance().getOrderApi().alipayAdd(object.toString()).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                if (baseCallModel.obj != null) {
                    BookPayItem item = JSON.parseObject(baseCallModel.obj.toString(), BookPayItem.class);
                    callback.onAliPayItem(item);
                } else {
                    callback.onFailure("获取支付订单异常~");
                }
            }

            @Override
            public void onBusinessError(BaseCallModel baseCallModel) {
                callback.onFailure(baseCallModel.msg);
            }

            @Override
            public void onError(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    //微课支付
    public void requestAliBookOrder(PayParamsItem itemInfo, final PayModel.PayCallback callback){
        JSONObject object = new JSONObject();
        object.put("puserId",itemInfo.getPuserId());
        object.put(itemInfo.getKey(),itemInfo.getValue());


        // This variant goes through BaseModel.createCallback; only onSuccess acts, and onResult
        // stays empty. The order is still delivered through onAliPayItem.
        BaseModel.ResponseListener responseListener = new BaseModel.ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                if (baseCallModel.obj != null) {
                    BookPayItem item = JSON.parseObject(baseCallModel.obj.toString(), BookPayItem.class);
                    callback.onAliPayItem(item);
                } else {
                    callback.onFailure("获取支付订单异常~");
                }

            }

            @Override
            public void onResult(JSONObject jsonObject, JSONObject jsonObject1) {

            }
        };

        // The PayCallback goes to createCallback as well as the listener, so outcomes other than
        // onSuccess are left to BaseModel.
        ApiClient.getInstance().getBookOrderApi().alipayAdd(object.toString()).enqueue(createCallback(false,callback,responseListener));
    }

    //微课支付
    public void requestWxBookOrder(PayParamsItem itemInfo, final PayModel.PayCallback callback){

        // WeChat counterpart of requestAliBookOrder, on the same book-order API.
        JSONObject object = new JSONObject();
        object.put("puserId",itemInfo.getPuserId());
        object.put(itemInfo.getKey(),itemInfo.getValue());


        BaseModel.ResponseListener responseListener = new BaseModel.ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {

                if (baseCallModel.obj != null) {
                    BookWXPayItem item = JSON.parseObject(baseCallModel.obj.toString(), BookWXPayItem.class);
                    callback.onWxPayItem(item);
                } else {
                    callback.onFailure("获取支付订单异常~");
                }

            }

            @Override
            public void onResult(JSONObject jsonObject, JSONObject jsonObject1) {

            }
        };

        ApiClient.getInstance().getBookOrderApi().wxpayAdd(object.toString()).enqueue(createCallback(false,callback,responseListener));
    }

    /**
     * Adds the two order-ready paths to the callbacks of BaseModel.ModelCallback, which
     * PayPresenter implements as onMessage, onFailure and onHttpError.
     */
    public interface PayCallback extends BaseModel.ModelCallback{
        void onAliPayItem(BookPayItem item);
        void onWxPayItem(BookWXPayItem item);
    }
}
