/*
 * Looks up a word or phrase with one of two web translation services and reports the result
 * through a TranslationCallback on the main thread. translate builds a fresh Retrofit client on
 * each call, pointed either at the service host or at the override from serverUrl, and enqueues
 * one request. For the first service it signs the request with an MD5 of the app id, the word, a
 * salt and the secret. For the second it also turns the reply's word forms into labelled strings,
 * cleaned by stripNonLetters. Both paths share mainExecutor, so every callback method runs on the
 * main looper.
 */
package com.evrovo.fhyy.main.find.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.main.find.TranslationService;
import com.evrovo.fhyy.main.find.model.bean.BaiduTranslationBean;
import com.evrovo.fhyy.main.find.model.bean.JinShanTranslationBean;
import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TranslationModel extends BaseModel {

    /**
     * isZhCh2En picks the service. When true, keyWord goes out with source "auto" and target code,
     * and the result arrives through onBaiduResult. When false, code is ignored and the result
     * arrives through onJinShanResult. Request failures and non-2xx replies go to onFailure in
     * both cases.
     */
    public void translate(String keyWord, boolean isZhCh2En, String code, TranslationCallback translationCallback) {
        if (isZhCh2En) {
            // 使用百度翻译接口
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl("https://fanyi-api.baidu.com/"))
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            String appId = "YOUR_BAIDU_APP_ID";
            String appSecret = "YOUR_BAIDU_APP_SECRET";
            // The salt is computed once, so the value sent with the request is the same one folded
            // into the sign. currentThreadTimeMillis gives the running time of the calling thread
            // in milliseconds.
            String salt = String.valueOf(SystemClock.currentThreadTimeMillis());
            // 请求签名：appId + 查询词 + salt + 密钥
            String sign = MD5.hexdigest(appId + keyWord + salt + appSecret);
            // Besides the word, the target code and the sign, the request carries source "auto",
            // the app id and the same salt.
            Call<com.alibaba.fastjson.JSONObject> call = retrofit.create(TranslationService.class)
                    .baiduTranslate(keyWord, "auto", code, appId, salt, sign);
            call.enqueue(new Callback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(Call<com.alibaba.fastjson.JSONObject> call, Response<com.alibaba.fastjson.JSONObject> response) {
                    // A non-2xx reply has no body; it is reported as a failure with its status text.
                    if (!response.isSuccessful()) {
                        translationCallback.onFailure(response.message());
                        // Returning here keeps the body parsing below from running on a reply that
                        // has no body.
                        return;
                    }
                    // The body is turned back into text and parsed again by fastjson, so only keys
                    // that match the bean's public fields are kept.
                    BaiduTranslationBean baiduTranslationBean = JSON.parseObject(response.body().toString(), BaiduTranslationBean.class);
                    translationCallback.onBaiduResult(baiduTranslationBean);
                }

                @Override
                public void onFailure(Call<com.alibaba.fastjson.JSONObject> call, Throwable t) {
                    translationCallback.onFailure(t.getMessage());
                }
            });
        } else {
            // 使用金山词霸接口
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl("http://dict-co.iciba.com/"))
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Call<com.alibaba.fastjson.JSONObject> call = retrofit.create(TranslationService.class)
                    .jinShanTranslate(keyWord, "json", "YOUR_ICIBA_KEY");
            call.enqueue(new Callback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(Call<com.alibaba.fastjson.JSONObject> call, Response<com.alibaba.fastjson.JSONObject> response) {
                    // A non-2xx reply has no body; it is reported as a failure with its status text.
                    if (!response.isSuccessful()) {
                        translationCallback.onFailure(response.message());
                        return;
                    }
                    JinShanTranslationBean jinShanTranslationBean = JSON.parseObject(response.body().toString(), JinShanTranslationBean.class);
                    JinShanTranslationBean.ExchangeBean exchangeBean = jinShanTranslationBean.exchange;
                    // Labels are added in a fixed order: past participle, comparative,
                    // superlative, present participle, past tense, plural, third person singular.
                    // Empty values are skipped, and for the list fields only the first entry is
                    // used. Example: word_past "went" and word_done "gone" give ["过去分词-gone",
                    // "过去式-went"].
                    List<String> transformList = new ArrayList<>();
                    // A reply without exchange still reaches onJinShanResult, with an empty list
                    // rather than null.
                    if (exchangeBean != null) {
                        String word_done = exchangeBean.word_done;
                        List<String> word_er = exchangeBean.word_er;
                        List<String> word_est = exchangeBean.word_est;
                        String word_ing = exchangeBean.word_ing;
                        String word_past = exchangeBean.word_past;
                        List<String> word_pl = exchangeBean.word_pl;
                        String word_third = exchangeBean.word_third;
                        if (word_done != null && word_done.length() != 0) {
                            transformList.add("过去分词-" + stripNonLetters(word_done));
                        }
                        if (word_er != null && word_er.size() != 0) {
                            if (word_er.get(0).length() != 0) {
                                transformList.add("比较级-" + stripNonLetters(word_er.get(0)));
                            }
                        }
                        if (word_est != null && word_est.size() != 0) {
                            if (word_est.get(0).length() != 0) {
                                transformList.add("最高级-" + stripNonLetters(word_est.get(0)));
                            }
                        }
                        if (word_ing != null && word_ing.length() != 0) {
                            transformList.add("现在分词-" + stripNonLetters(word_ing));
                        }
                        if (word_past != null && word_past.length() != 0) {
                            transformList.add("过去式-" + stripNonLetters(word_past));
                        }
                        if (word_pl != null && word_pl.size() != 0) {
                            if (word_pl.get(0).length() != 0) {
                                transformList.add("复数-" + stripNonLetters(word_pl.get(0)));
                            }
                        }
                        if (word_third != null && word_third.length() != 0) {
                            transformList.add("第三人称单数-" + stripNonLetters(word_third));
                        }
                    }
                    translationCallback.onJinShanResult(jinShanTranslationBean, transformList);
                }

                @Override
                public void onFailure(Call<com.alibaba.fastjson.JSONObject> call, Throwable t) {
                    translationCallback.onFailure(t.getMessage());
                }
            });
        }
    }

    // Replies reach the callback on the main thread, as ApiClient's do.
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;

    // The server setting (fhyy.server), when given, takes the place of the service's host.
    private String serverUrl(String url) {
        // A non-null override replaces the whole base url for both services, so with it set both
        // requests go to the same host.
        String server = UrlConfig.getServerOverride();
        return server != null ? server : url;
    }

    // 去除字母以外的字符
    public String stripNonLetters(String src) {
        // Digits, spaces, punctuation such as brackets, and accented letters are dropped, so
        // "[gone]" becomes "gone".
        return src.replaceAll("[^a-z^A-Z]", "");
    }

    /**
     * Both result methods run on the main thread. Failures go to the onFailure inherited from
     * ModelCallback, carrying either the status text or the exception message.
     */
    public interface TranslationCallback extends ModelCallback {
        void onBaiduResult(BaiduTranslationBean bean);

        void onJinShanResult(JinShanTranslationBean bean, List<String> transformList);
    }
}
