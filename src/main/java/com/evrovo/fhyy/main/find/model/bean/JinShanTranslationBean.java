/*
 * Holds a parsed dictionary reply for one word: its name, its inflected forms, and its
 * pronunciation entries with meanings grouped by part of speech. TranslationModel fills it with
 * fastjson, reads only exchange to build labelled word forms, and passes the whole bean to
 * onJinShanResult.
 */
package com.evrovo.fhyy.main.find.model.bean;

import java.io.Serializable;
import java.util.List;

public class JinShanTranslationBean implements Serializable {

    public String word_name;
    public String is_CRI;
    /**
     * This field may be missing from a reply, in which case TranslationModel reports an empty list
     * of forms.
     */
    public ExchangeBean exchange;
    public List<SymbolsBean> symbols;

    @Override
    public String toString() {
        return "JinShanTranslationBean{" +
                "word_name='" + word_name + '\'' +
                ", is_CRI='" + is_CRI + '\'' +
                ", exchange=" + exchange +
                ", symbols=" + symbols +
                '}';
    }

    /**
     * The single forms are strings, while plural, comparative and superlative are lists.
     * TranslationModel uses only the first entry of each list and skips empty strings.
     */
    public static class ExchangeBean implements Serializable {

        public String word_third;
        public String word_past;
        public String word_done;
        public String word_ing;
        public List<String> word_pl;
        public List<String> word_er;
        public List<String> word_est;

        @Override
        public String toString() {
            return "ExchangeBean{" +
                    "word_third='" + word_third + '\'' +
                    ", word_past='" + word_past + '\'' +
                    ", word_done='" + word_done + '\'' +
                    ", word_ing='" + word_ing + '\'' +
                    ", word_pl=" + word_pl +
                    ", word_er=" + word_er +
                    ", word_est=" + word_est +
                    '}';
        }
    }

    /**
     * Each entry has phonetic spellings, audio urls for them and a list of parts. TranslationModel
     * does not read these fields itself.
     */
    public static class SymbolsBean implements Serializable {

        public String ph_en;
        public String ph_am;
        public String ph_other;
        public String ph_en_mp3;
        public String ph_am_mp3;
        public String ph_tts_mp3;
        public List<PartsBean> parts;

        @Override
        public String toString() {
            return "SymbolsBean{" +
                    "ph_en='" + ph_en + '\'' +
                    ", ph_am='" + ph_am + '\'' +
                    ", ph_other='" + ph_other + '\'' +
                    ", ph_en_mp3='" + ph_en_mp3 + '\'' +
                    ", ph_am_mp3='" + ph_am_mp3 + '\'' +
                    ", ph_tts_mp3='" + ph_tts_mp3 + '\'' +
                    ", parts=" + parts +
                    '}';
        }

        /**
         * Pairs a part-of-speech label with its list of meanings.
         */
        public static class PartsBean implements Serializable {

            public String part;
            public List<String> means;

            @Override
            public String toString() {
                return "PartsBean{" +
                        "part='" + part + '\'' +
                        ", means=" + means +
                        '}';
            }
        }
    }
}
