// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): the parameter names SpeechEvaluator reads or
// keeps. Only ISE_AUDIO_PATH, AUDIO_FORMAT and KEY_SPEECH_TIMEOUT change what the stand-in does.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String LANGUAGE = "language";
    public static final String ISE_CATEGORY = "category";
    public static final String TEXT_ENCODING = "text_encoding";
    public static final String RESULT_LEVEL = "result_level";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ISE_AUDIO_PATH = "ise_audio_path";
}
