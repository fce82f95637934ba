package com.evrovo.fhyy.main.find;

import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The two outside services of the word lookup: Baidu general translation and the iciba dictionary.
 */
public interface TranslationService {

    /**
     * 百度翻译
     */
    @GET("api/trans/vip/translate")
    Call<JSONObject> baiduTranslate(@Query("q") String q, @Query("from") String from, @Query("to") String to,
                                    @Query("appid") String appid, @Query("salt") String salt, @Query("sign") String sign);

    /**
     * 金山词霸
     */
    @GET("api/dictionary.php")
    Call<JSONObject> jinShanTranslate(@Query("w") String w, @Query("type") String type, @Query("key") String key);
}
