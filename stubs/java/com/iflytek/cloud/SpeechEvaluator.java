// Stand-in for iFlytek's speech SDK (com.iflytek.cloud, not served by Maven Central): the speech
// evaluator. No served package can score speech, so it does what can be done here: it records the
// microphone (16 kHz mono 16-bit) into the file named by ISE_AUDIO_PATH (a WAV file when AUDIO_FORMAT
// is "wav", raw PCM otherwise) until stopEvaluating() or KEY_SPEECH_TIMEOUT, then answers the listener
// with the result XML read from the file the system property "fhyy.ise.result" names, or with an
// error when none is named. A microphone that can't be opened gives error 20006, as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    /** System property: path of the result XML file every evaluation answers with. */
    public static final String RESULT_PROPERTY = "fhyy.ise.result";
    public static final int ERROR_NO_RESULT = 20001;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_BUSY = 10132;

    private static final int SAMPLE_RATE = 16000;
    private static final long DEFAULT_TIMEOUT_MS = 60000;

    private final Map<String, String> params = new HashMap<>();
    private volatile Session session;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * text and extraParams are ignored here, unlike the iFlytek SDK, which scores the speech
     * against the given text; here every call answers with the same file's XML whatever text is
     * passed.
     */
    public int startEvaluating(String text, String extraParams, EvaluatorListener listener) {
        if (session != null) {
            return ERROR_BUSY;
        }
        long timeout = DEFAULT_TIMEOUT_MS;
        try {
            long given = Long.parseLong(params.get(SpeechConstant.KEY_SPEECH_TIMEOUT));
            if (given > 0) {
                timeout = given;
            }
        } catch (NumberFormatException e) {
            // not given: the default applies
        }
        session = new Session(listener, params.get(SpeechConstant.ISE_AUDIO_PATH),
                "wav".equalsIgnoreCase(params.get(SpeechConstant.AUDIO_FORMAT)), timeout);
        new Thread(session, "SpeechEvaluator").start();
        return 0;
    }

    public boolean isEvaluating() {
        return session != null;
    }

    /** Ends the recording; the listener then gets the result. */
    public void stopEvaluating() {
        Session current = session;
        if (current != null) {
            current.stopped = true;
        }
    }

    /** Ends the recording; the listener gets nothing more. */
    public void cancel() {
        Session current = session;
        if (current != null) {
            current.cancelled = true;
            session = null;
        }
    }

    private class Session implements Runnable {
        final EvaluatorListener listener;
        final String audioPath;
        final boolean wav;
        final long timeout;
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(EvaluatorListener listener, String audioPath, boolean wav, long timeout) {
            this.listener = listener;
            this.audioPath = audioPath;
            this.wav = wav;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            if (!record()) {
                finish(null, new SpeechError(ERROR_AUDIO_RECORD, "录音失败"));
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                }
            });
            String resultFile = System.getProperty(RESULT_PROPERTY);
            if (resultFile == null || resultFile.isEmpty()) {
                finish(null, new SpeechError(ERROR_NO_RESULT, "没有评测结果"));
                return;
            }
            try (FileInputStream in = new FileInputStream(resultFile)) {
                ByteArrayOutputStream xml = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    xml.write(buffer, 0, read);
                }
                finish(new EvaluatorResult(xml.toString("UTF-8")), null);
            } catch (IOException e) {
                finish(null, new SpeechError(ERROR_NO_RESULT, "没有评测结果：" + e.getMessage()));
            }
        }

        /** Records until stopped, cancelled or timed out; false when the microphone can't be opened. */
        private boolean record() {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord recorder;
            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    recorder.release();
                    return false;
                }
                recorder.startRecording();
            } catch (RuntimeException e) {
                return false;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBeginOfSpeech();
                }
            });
            RandomAccessFile out = null;
            try {
                if (audioPath != null) {
                    File file = new File(audioPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    out = new RandomAccessFile(file, "rw");
                    out.setLength(0);
                    if (wav) {
                        out.write(new byte[44]);
                    }
                }
                byte[] buffer = new byte[Math.max(bufferSize, 4096)];
                long begin = System.currentTimeMillis();
                long recorded = 0;
                while (!stopped && !cancelled && System.currentTimeMillis() < begin + timeout) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (out != null) {
                        out.write(buffer, 0, read);
                    }
                    // keeps to the audio's own pace where reads don't wait for the microphone
                    recorded += read;
                    Thread.sleep(Math.max(1, begin + recorded * 1000 / (SAMPLE_RATE * 2) - System.currentTimeMillis()));
                }
                if (out != null && wav) {
                    writeWavHeader(out);
                }
            } catch (IOException | InterruptedException e) {
                // the audio kept so far stays
            } finally {
                recorder.stop();
                recorder.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // nothing more to keep
                    }
                }
            }
            return true;
        }

        private void writeWavHeader(RandomAccessFile out) throws IOException {
            int dataLength = (int) out.length() - 44;
            byte[] header = new byte[44];
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                    .putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
            out.seek(0);
            out.write(header);
        }

        private void finish(final EvaluatorResult result, final SpeechError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (session == Session.this) {
                        session = null;
                    }
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onResult(result, true);
                    }
                }
            });
        }

        private void post(final Runnable callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callback.run();
                    }
                }
            });
        }
    }
}
