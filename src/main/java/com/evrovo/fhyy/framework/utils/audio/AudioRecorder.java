/*
 * Records microphone audio as 16-bit mono PCM into a WAV file on a background thread. The worker
 * opens AudioRecord, writes a 44-byte placeholder, and streams samples while the volatile
 * recording flag holds. It then writes the real header over the placeholder. stopRecord only
 * clears that flag, so the worker stops after its current read and sleep. Start, volume and stop
 * callbacks are posted to the main looper, and the constructor registers the instance with
 * AudioUtils so stopAllAudio can reach it.
 */
package com.evrovo.fhyy.framework.utils.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.evrovo.fhyy.framework.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音：麦克风 16kHz 单声道录成 WAV，存到 setSavePath 给的路径（不加扩展名），AudioPlayer 可直接播放
 * 回调都在主线程；onRecordStop 在文件写完关闭之后
 */
public class AudioRecorder {

    public interface Listener {
        void onRecordStart(Object... args);

        /**
         * @param what 0 录完，-1 麦克风打不开
         */
        void onRecordStop(int what, Object... args);

        /**
         * @param what 当前音量（0-100）
         */
        void onRecordChange(int what, Object... args);
    }

    private static final int SAMPLE_RATE = 16000;

    private Context context;
    private Listener listener;
    private String savePath;
    /**
     * Written by the caller's thread and by the worker; volatile so the loop sees the write from
     * stopRecord.
     */
    private volatile boolean recording;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AudioRecorder(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        AudioUtils.register(this);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        // Copied now so a later setSavePath cannot redirect a recording already under way.
        final String path = savePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int what = record(path);
                // Cleared before posting onRecordStop, so isRecording is already false inside that
                // callback.
                recording = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordStop(what);
                    }
                });
            }
        }, "AudioRecorder").start();
    }

    public void stopRecord() {
        recording = false;
    }

    private int record(String path) {
        // At least 3200 bytes, i.e. 100 ms of audio at 16000 samples/s × 2 bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // A constructed recorder can still fail to initialise, so its state is checked before
            // starting; this path returns -1 without onRecordStart.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                return -1;
            }
            recorder.startRecording();
        } catch (RuntimeException e) {
            LogUtils.error("录音失败：" + e.getMessage());
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStart();
            }
        });
        RandomAccessFile out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            // Truncates any earlier file at the path, then reserves 44 zero bytes for the header
            // written after the loop.
            out.setLength(0);
            out.write(new byte[44]);
            byte[] buffer = new byte[bufferSize];
            long begin = System.currentTimeMillis();
            long recorded = 0;
            while (recording) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A negative count is an AudioRecord error code; it ends the loop, and the header
                // is still written.
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                recorded += read;
                final int volume = volumeOf(buffer, read);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordChange(volume);
                    }
                });
                // 按音频本身的时长走（读取不等待麦克风时也一样）
                long due = begin + recorded * 1000 / (SAMPLE_RATE * 2);
                // Example: after 64000 bytes, due = begin + 2000 ms, so the loop sleeps until two
                // seconds have elapsed, and always sleeps at least 1 ms.
                Thread.sleep(Math.max(1, due - System.currentTimeMillis()));
            }
            writeWavHeader(out);
        } catch (IOException | InterruptedException e) {
            LogUtils.error("录音失败：" + e.getMessage());
        } finally {
            // stop() throws IllegalStateException if recording never started; it is swallowed so
            // release() still runs.
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            recorder.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to keep
                }
            }
        }
        // 0 once the microphone has opened; -1 comes only from the setup block above.
        return 0;
    }

    /**
     * Mean absolute amplitude of the little-endian 16-bit samples, scaled to 0-100: samples
     * averaging 16384 give 16384 × 100 / 32768 = 50. A trailing odd byte is skipped, and fewer
     * than 2 bytes gives 0.
     */
    private static int volumeOf(byte[] buffer, int length) {
        long sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += Math.abs(sample);
        }
        return length < 2 ? 0 : (int) (sum / (length / 2) * 100 / 32768);
    }

    /**
     * Builds the 44-byte PCM header from the final file length and writes it over the placeholder.
     * For one second of audio, dataLength = 32000 and the RIFF size = 36 + 32000 = 32036.
     */
    private static void writeWavHeader(RandomAccessFile out) throws IOException {
        int dataLength = (int) out.length() - 44;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Fields in order: RIFF size, fmt chunk size 16, format 1 (PCM), 1 channel, sample rate,
        // byte rate 32000, block align 2, 16 bits per sample, then the data size.
        b.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataLength).put("WAVEfmt ".getBytes("US-ASCII")).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(dataLength);
        out.seek(0);
        out.write(b.array());
    }
}
