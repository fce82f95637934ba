/*
 * Wraps one MediaPlayer at a time and turns its lifecycle into listener callbacks. Three flags
 * track state: preparing between prepareAsync and onPrepared, prepared once the player can start,
 * paused after pause; releasePlayer clears them and the player. play prepares on first use and
 * starts automatically when ready, and a main-thread handler repeats progressTask while playing to
 * report percent progress. The prepared, completion and error callbacks first check that they came
 * from the current player.
 */
package com.evrovo.fhyy.framework.utils.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrovo.fhyy.framework.utils.LogUtils;

/**
 * 音频播放（MediaPlayer）：网址或本地文件路径
 * setPath 只换音源不播放，play 开始或继续；getPath 在设置音源前为 ""
 */
public class AudioPlayer {

    private Context context;
    private AudioPlayerListener listener;
    private MediaPlayer player;
    private String path = "";
    private boolean prepared;
    private boolean preparing;
    private boolean paused;
    private int updateInterval = 100;
    /**
     * Main-looper handler, so progress callbacks arrive on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long duration = getDuration();
                // Percent of the duration: 30000 ms of 120000 gives 25.0; 0 while the duration is
                // unknown.
                listener.onProgress(0, duration > 0 ? getCurrentPosition() * 100.0 / duration : 0);
                // Re-posts itself only while playing, so pause, stop or completion ends the loop.
                handler.postDelayed(this, updateInterval);
            }
        }
    };

    public AudioPlayer(Context context, AudioPlayerListener listener) {
        this.context = context;
        // A null listener is replaced by one with no overrides, so listener calls never need null
        // checks.
        this.listener = listener != null ? listener : new AudioPlayerListener() {
        };
        AudioUtils.register(this);
    }

    /**
     * @param autoPlay true 时立即开始播放
     */
    public AudioPlayer(Context context, String path, AudioPlayerListener listener, boolean autoPlay) {
        this(context, listener);
        setPath(path);
        if (autoPlay) {
            play();
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * 换音源（不回调）：正在播放的就此停下
     */
    public void setPath(String path) {
        // Releases the current player first so the old source stops; unlike stop, no onStop is
        // sent.
        releasePlayer();
        this.path = path == null ? "" : path;
    }

    /**
     * 进度回调的间隔（毫秒）
     */
    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval > 0 ? updateInterval : 100;
    }

    public boolean isPlaying() {
        try {
            // The prepared flag is checked before asking MediaPlayer, and an IllegalStateException
            // counts as not playing.
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 开始或继续播放；未准备好时先准备，准备好后自动开始
     */
    public void play() {
        // Nothing to do for an empty path or while already playing.
        if (TextUtils.isEmpty(path) || isPlaying()) {
            return;
        }
        // When prepared, start continues after a pause; while preparing, onPrepared will start
        // playback, so no second prepare begins.
        if (prepared) {
            start();
        } else if (!preparing) {
            prepare();
        }
    }

    /**
     * 继续被 pause 暂停的播放
     */
    public void resume() {
        // Only pause sets paused; after stop, completion or setPath it is false and this does
        // nothing.
        if (paused) {
            play();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(progressTask);
            listener.onPause();
        }
    }

    public void stop() {
        // Computed before releasePlayer resets all flags; onStop fires only if something was
        // playing, paused or preparing.
        boolean active = isPlaying() || paused || preparing;
        releasePlayer();
        if (active) {
            listener.onStop();
        }
    }

    public void release() {
        releasePlayer();
        // Final teardown that also removes this player from AudioUtils' registration.
        AudioUtils.unregister(this);
    }

    /**
     * 时长（毫秒），未准备好时为 0
     */
    public long getDuration() {
        try {
            return player != null && prepared ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * 当前位置（毫秒）
     */
    public long getCurrentPosition() {
        try {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void prepare() {
        // Any old player is released first, so its callbacks then fail the mp == player check.
        releasePlayer();
        player = new MediaPlayer();
        preparing = true;
        listener.onPrepare();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                preparing = false;
                prepared = true;
                listener.onPrepared();
                // Playback begins as soon as preparation ends, so one play call is enough.
                start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                // prepared stays true, so a later play calls start again on the finished player.
                paused = false;
                handler.removeCallbacks(progressTask);
                listener.onPlayComplete();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(0, percent);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    releasePlayer();
                    listener.onError(what, extra);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // A synchronous failure of setDataSource or prepareAsync is reported through onError
            // like an asynchronous one.
            LogUtils.error("音频无法播放：" + path + " " + e.getMessage());
            releasePlayer();
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void start() {
        try {
            player.start();
        } catch (IllegalStateException e) {
            // If start fails, no callback is sent and the flags stay as they were.
            return;
        }
        paused = false;
        listener.onPlayStart();
        // Removing first keeps a single progress loop when start runs while one is already
        // pending.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, updateInterval);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            MediaPlayer old = player;
            // The field is cleared before release so callbacks from the old player fail their mp
            // == player check.
            player = null;
            try {
                old.release();
            } catch (RuntimeException e) {
                // already released
            }
        }
        prepared = false;
        preparing = false;
        paused = false;
    }
}
