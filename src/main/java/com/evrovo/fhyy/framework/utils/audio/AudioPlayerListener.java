/*
 * Callback contract for an audio player's lifecycle: prepare, buffering, start, progress, pause,
 * stop, completion and error. Every method ends in Object... args, so the caller can hand over
 * extra values without widening the signature.
 */
package com.evrovo.fhyy.framework.utils.audio;

/**
 * 播放状态回调（AudioPlayer 在主线程调用）；都有空实现，按需覆盖
 * 播放完毕只回调 onPlayComplete，stop()/release() 停下时才回调 onStop
 */
public interface AudioPlayerListener {

    /**
     * 开始准备音源
     */
    default void onPrepare(Object... args) {
    }

    /**
     * 音源准备好
     */
    default void onPrepared(Object... args) {
    }

    /**
     * 缓冲进度（网络音源）
     */
    default void onBufferingUpdate(int what, int percent, Object... args) {
    }

    /**
     * 开始或继续播放
     */
    default void onPlayStart(Object... args) {
    }

    /**
     * 播放中按间隔回调，percent 为已播放的百分比
     */
    default void onProgress(int what, double percent, Object... args) {
    }

    /**
     * Pause, stop and completion carry only the trailing varargs, with no status code.
     */
    default void onPause(Object... args) {
    }

    default void onStop(Object... args) {
    }

    default void onPlayComplete(Object... args) {
    }

    /**
     * 出错（what/extra 同 MediaPlayer）
     */
    default void onError(int what, int extra, Object... args) {
    }
}
