package com.evrovo.fhyy.framework.utils.audio;

/**
 * 播放状态回调，同 AudioPlayerListener
 */
public interface AudioListener extends AudioPlayerListener {
}
