/*
 * Video view that drives a system MediaPlayer through an integer state machine, rendering into a
 * TextureView kept in an inner container with the controller. Each state change goes through
 * setState, which updates currentState and notifies the controller, then the listener. start opens
 * a fresh player from idle, error or completed and resumes from the two paused states; MediaPlayer
 * callbacks move the state on from there. Full screen moves the container from this view into the
 * activity's content view and back, while the SurfaceTexture is held so the video keeps its
 * surface across the move.
 */
package com.evrovo.fhyy.framework.utils.videoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 视频播放器：系统 MediaPlayer 播放，TextureView 显示，控制器盖在画面上；可进入/退出全屏。
 * 播放状态：-1 出错，0 空闲，1 准备中，2 准备好，3 播放中，4 暂停，5 缓冲中(播放)，6 缓冲中(暂停)，7 播放完成。
 */
public class MyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * 播放内核：111 IjkPlayer，222 系统 MediaPlayer（这里只有系统内核）
     */
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    public interface VideoPlayerListener {
        void onPlayStateChanged(int state);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onInfo(MediaPlayer mp, int what, int extra);
    }

    /**
     * Stored by setPlayerType; playback here always creates a MediaPlayer.
     */
    private int playerType = TYPE_NATIVE;
    private int currentState = STATE_IDLE;
    /**
     * True while the container lives in the activity's content view instead of this view.
     */
    private boolean fullScreen;

    /**
     * Holds the TextureView at index 0 and the controller above it; it is the unit moved in and
     * out of full screen.
     */
    private FrameLayout container;
    private TextureView textureView;
    /**
     * Kept across detach and reattach of the TextureView so the video frame survives a full-screen
     * switch; released only in releasePlayer.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private VideoPlayerListener videoPlayerListener;

    private String url;
    private Map<String, String> headers;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.videoPlayerListener = listener;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * 设置要播放的地址；正在播放的视频先被释放。封面由控制器显示。
     */
    public void setUp(String url, Map<String, String> headers, String imageUrl) {
        // The current player, texture and surface are torn down before the new source is stored;
        // playback waits for start().
        releasePlayer();
        this.url = url;
        this.headers = headers;
        setState(STATE_IDLE);
    }

    public void setController(TxVideoPlayerController controller) {
        // A previous, different controller is taken out of the container before the new one is
        // attached.
        if (this.controller != null && this.controller != controller) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoPlayer(this);
        // A view can have only one parent, so the controller is detached from any other parent
        // first.
        if (controller.getParent() != container) {
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Pushes the current state so the new controller shows the right UI at once.
        controller.onPlayStateChanged(currentState);
    }

    public void start() {
        switch (currentState) {
            // These three states reopen from scratch, so playback restarts from the beginning
            // after completion or an error.
            case STATE_IDLE:
            case STATE_ERROR:
            case STATE_COMPLETED:
                openMediaPlayer();
                break;
            case STATE_PAUSED:
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_BUFFERING_PAUSED:
                mediaPlayer.start();
                setState(STATE_BUFFERING_PLAYING);
                break;
            // Preparing, prepared, playing and buffering-playing need nothing, so start() does
            // nothing there.
            default:
                break;
        }
    }

    public void pause() {
        // Only the two playing states pause; any other state is left as is.
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (currentState == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void release() {
        // Full screen is left first so the container returns to this view before the player goes.
        if (fullScreen) {
            exitFullScreen();
        }
        releasePlayer();
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return currentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 横屏全屏：画面移到窗口的内容区并铺满
     */
    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        if (fullScreen || activity == null) return;
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) actionBar.hide();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container is detached from this view before being added to content, as a view that
        // has a parent cannot be added again.
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        // The controller gets the same state again so it can redraw for the new mode.
        if (controller != null) controller.onPlayStateChanged(currentState);
    }

    /**
     * 退出全屏：画面回到播放器原来的位置
     */
    public void exitFullScreen() {
        Activity activity = findActivity(getContext());
        if (!fullScreen || activity == null) return;
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) actionBar.show();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Always ends in portrait, whatever the orientation was before full screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        if (controller != null) controller.onPlayStateChanged(currentState);
    }

    private void openMediaPlayer() {
        releasePlayer();
        // releasePlayer has just set textureView to null, so a new TextureView is created each
        // time.
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
        }
        if (textureView.getParent() == null) {
            // Index 0 keeps the video behind the controller.
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Prepared goes straight on to playing: PREPARED is reported, then start, then
                // PLAYING.
                setState(STATE_PREPARED);
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (videoPlayerListener != null) videoPlayerListener.onBufferingUpdate(mp, percent);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // A buffering start stays paused if the user had paused and otherwise reports
                // buffering while playing; a buffering end maps back the same way.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                        setState(STATE_BUFFERING_PAUSED);
                    } else {
                        setState(STATE_BUFFERING_PLAYING);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (currentState == STATE_BUFFERING_PLAYING) {
                        setState(STATE_PLAYING);
                    } else if (currentState == STATE_BUFFERING_PAUSED) {
                        setState(STATE_PAUSED);
                    }
                }
                // Every info event is also passed on to the listener, buffering or not.
                if (videoPlayerListener != null) videoPlayerListener.onInfo(mp, what, extra);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // The surface exists only once the texture is available; if it is not yet,
            // onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            // PREPARING is set only after prepareAsync was accepted; a bad URL or data source ends
            // in ERROR instead.
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The view is detached first, and the surface and texture are then released here, since
        // onSurfaceTextureDestroyed returns false while surfaceTexture is held.
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    private void setState(int state) {
        currentState = state;
        // The controller is notified before the external listener.
        if (controller != null) controller.onPlayStateChanged(state);
        if (videoPlayerListener != null) videoPlayerListener.onPlayStateChanged(state);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a plain application context
        // gives null, and full screen is then skipped.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // The first availability creates the Surface and hands it to the current player, if one
        // exists.
        if (surfaceTexture == null) {
            surfaceTexture = st;
            surface = new Surface(st);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else if (textureView != null) {
            // 全屏切换时 TextureView 被重新挂上，继续用原来的画面
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Returning false while a texture is held tells the TextureView not to release it, so it
        // can be reattached; it returns true once releasePlayer has cleared it.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
