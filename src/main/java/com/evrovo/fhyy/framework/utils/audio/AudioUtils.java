/*
 * Keeps a weak registry of live players and recorders, which stopAllAudio walks to halt them.
 */
package com.evrovo.fhyy.framework.utils.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 音频工具：记录在用的播放器与录音器，录音前一并停下
 */
public class AudioUtils {

    /**
     * Weak keys: an instance that is garbage collected drops out without unregister being called.
     */
    private static final Set<Object> active = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    static synchronized void register(Object audio) {
        active.add(audio);
    }

    static synchronized void unregister(Object audio) {
        active.remove(audio);
    }

    /**
     * 停止所有播放与录音
     */
    public static void stopAllAudio() {
        List<Object> list;
        // The set is copied under the lock and the stops run outside it, so a stop that registers
        // or unregisters does not touch the set being iterated.
        synchronized (AudioUtils.class) {
            list = new ArrayList<>(active);
        }
        for (Object audio : list) {
            if (audio instanceof AudioPlayer) {
                ((AudioPlayer) audio).stop();
            } else if (audio instanceof AudioRecorder) {
                if (((AudioRecorder) audio).isRecording()) {
                    ((AudioRecorder) audio).stopRecord();
                }
            }
        }
    }
}
