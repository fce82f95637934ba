/*
 * Builds an overlay of a cover image, a title bar, a top-right full-screen toggle and a centred
 * action button, and updates them from the player state codes passed to onPlayStateChanged. Clicks
 * do nothing until setVideoPlayer links a player; until then onClick returns early and the
 * full-screen label keeps its initial text. The last state received is kept in a field, so a tap
 * on the overlay background pauses only while playing or buffering-playing. The centre button
 * calls start whatever label it shows.
 */
package com.evrovo.fhyy.framework.utils.videoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovo.fhyy.framework.utils.image.ImageLoader;

/**
 * 播放器上的控制层：封面、标题、播放/暂停/重播按钮和全屏按钮，随播放状态切换显示。
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private MyVideoPlayer videoPlayer;
    private ImageView imageView;
    private TextView titleView;
    private TextView centerButton;
    private TextView fullScreenButton;
    /**
     * Last state passed to onPlayStateChanged; onClick reads it to decide whether a background tap
     * pauses.
     */
    private int state = MyVideoPlayer.STATE_IDLE;

    public TxVideoPlayerController(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The 72dp right padding keeps the single-line, end-truncated title clear of the
        // full-screen button in the top-right corner.
        titleView.setPadding(dp(12), dp(8), dp(72), dp(8));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setPadding(dp(12), dp(8), dp(12), dp(8));
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(this);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        centerButton = new TextView(context);
        centerButton.setTextColor(Color.WHITE);
        centerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        centerButton.setBackgroundColor(0x99000000);
        centerButton.setPadding(dp(20), dp(10), dp(20), dp(10));
        centerButton.setOnClickListener(this);
        addView(centerButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 播放中点击画面暂停
        setOnClickListener(this);
        // Applies the idle state once, so the cover and the "play" label show before any player
        // event arrives; videoPlayer is still null here, so the full-screen label stays unchanged.
        onPlayStateChanged(state);
    }

    /**
     * After this is set, clicks are forwarded to the player and each state change refreshes the
     * full-screen label.
     */
    void setVideoPlayer(MyVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 封面图片资源，0 清除封面
     */
    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 封面图片地址
     */
    public void setImage(String imageUrl) {
        ImageLoader.loadImage(imageView, imageUrl);
    }

    void onPlayStateChanged(int state) {
        this.state = state;
        // The cover shows only for idle and preparing; for example, STATE_PREPARED hides the cover
        // but still shows the loading label.
        boolean showCover = state == MyVideoPlayer.STATE_IDLE || state == MyVideoPlayer.STATE_PREPARING;
        imageView.setVisibility(showCover ? VISIBLE : GONE);
        // Made visible first so that only the playing cases need to hide it; every other state
        // shows it with a label.
        centerButton.setVisibility(VISIBLE);
        switch (state) {
            case MyVideoPlayer.STATE_PREPARING:
            case MyVideoPlayer.STATE_PREPARED:
                centerButton.setText("正在加载…");
                break;
            case MyVideoPlayer.STATE_PLAYING:
            case MyVideoPlayer.STATE_BUFFERING_PLAYING:
                centerButton.setVisibility(GONE);
                break;
            case MyVideoPlayer.STATE_COMPLETED:
                centerButton.setText("重新播放");
                break;
            case MyVideoPlayer.STATE_ERROR:
                centerButton.setText("播放出错，点击重试");
                break;
            // Any state not listed above, including idle, shows "play".
            default:
                centerButton.setText("播放");
                break;
        }
        // The label follows the player's full-screen flag, but it is refreshed only when a state
        // change arrives.
        if (videoPlayer != null) {
            fullScreenButton.setText(videoPlayer.isFullScreen() ? "退出全屏" : "全屏");
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks until setVideoPlayer has run.
        if (videoPlayer == null) return;
        if (v == fullScreenButton) {
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen();
            } else {
                videoPlayer.enterFullScreen();
            }
        } else if (v == centerButton) {
            // Starts playback for every label the button shows: play, replay after completion,
            // retry after an error, and also while loading.
            videoPlayer.start();
        } else if (state == MyVideoPlayer.STATE_PLAYING || state == MyVideoPlayer.STATE_BUFFERING_PLAYING) {
            videoPlayer.pause();
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates toward zero; for example,
        // 12dp at density 2.0 gives 24px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
