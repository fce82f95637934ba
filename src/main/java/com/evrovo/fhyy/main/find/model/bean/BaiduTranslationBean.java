/*
 * Holds the parsed reply of the signed translation request: the source and target language codes
 * plus a list of source and translated text pairs. TranslationModel fills it with fastjson and
 * passes it to onBaiduResult.
 */
package com.evrovo.fhyy.main.find.model.bean;

import java.io.Serializable;
import java.util.List;

public class BaiduTranslationBean implements Serializable {

    public String from;
    public String to;
    public List<TransResultBean> trans_result;

    @Override
    public String toString() {
        return "BaiduTranslationBean{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", trans_result=" + trans_result +
                '}';
    }

    public static class TransResultBean implements Serializable {

        public String src;
        public String dst;

        @Override
        public String toString() {
            return "TransResultBean{" +
                    "src='" + src + '\'' +
                    ", dst='" + dst + '\'' +
                    '}';
        }
    }
}
