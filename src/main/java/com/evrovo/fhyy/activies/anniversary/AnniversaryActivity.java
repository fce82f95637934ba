/*
 * Runs the anniversary event screen. It loads the event's recitation item, then the user's own
 * record, then pages of other users' records, and shows them as typed rows in one list. Row taps
 * go by view type and an action code to audio playback, speech evaluation, liking, copying a code
 * or the book purchase screen. playingPosition and playingType hold the row and action that last
 * started audio or evaluation, and the AudioPlayer and EvaluatorListener callbacks read them to
 * update that row. A score of 80 or more leads to a WeChat share, and the share-result broadcast,
 * checked against shareState, triggers the prize claim.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryPresenter;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryView;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryDubbingItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.book.book.GridBookPayActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.DownLoadFileDefine;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayerListener;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.utils.result.ResultParser;
import com.evrovo.fhyy.framework.utils.weixin.WeiXinShare;
import com.evrovo.fhyy.framework.utils.weixin.WeiXinShareItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.sentence.model.SentenceEvaluator;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.message.ConfirmDialog;
import com.evrovo.fhyy.message.DinoDialog;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周年庆活动界面
 */
public class AnniversaryActivity extends BaseActivity<AnniversaryPresenter> implements AnniversaryView {

    /**
     * Builds a plain explicit intent with no extras; the screen fetches its own data from the
     * presenter.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AnniversaryActivity.class);
    }

    /* view ******************************************************************/
    MRecyclerView recyclerView;
    /**
     * Null until the user's record first loads, then replaced by a new instance on each successful
     * load, so the audio and evaluator callbacks check it for null before touching rows.
     */
    AnniversaryAdapter adapter;
    /**
     * Footer inflated on the first page of records; the null check in showRecords keeps a refresh
     * from adding a second footer.
     */
    View bottomView;

    /* data ********************************************************************/
    AnniversaryDubbingItem dubbingItem;
    /**
     * The current user's own record, or null when none came back; a non-null value hides the
     * header's join box and fills in its score and recording path.
     */
    AnniversaryRecordItem myRecordItem;
    /**
     * Created on first playback with audioListener; a single player serves every row, so starting
     * one clip replaces or pauses the previous one.
     */
    AudioPlayer audioPlayer;
    /**
     * Path handed to SentenceEvaluator when startEvaluation first creates it.
     */
    String evaluatorPath;
    /**
     * Created once in startEvaluation and reused; playAudio and onDestroy stop or cancel it when
     * it exists.
     */
    SentenceEvaluator evaluator;
    /**
     * Page from the latest showRecords call, held until showLikes arrives so the records and likes
     * can be merged into rows.
     */
    List<AnniversaryRecordItem> recordItems;
    /**
     * Last prize record passed to showLuckRecords; when set, startEvaluation reports the prize as
     * already won instead of offering the share again.
     */
    LuckRecordItem luckRecordItem;

    /* state ********************************************************************/
    //广播接受者
    BroadcastReceiver weixinShareReceiver;
    /**
     * Adapter position of the row that last started playback or evaluation; -1 means none, and
     * every listener callback returns early in that case.
     */
    int playingPosition = -1;
    /**
     * Action code behind it: on the header row 0 plays the model audio, 1 evaluates and 2 plays
     * the user's recording; record rows use 0 for playback.
     */
    int playingType = -1;
    /**
     * Recording limit in milliseconds; it stays 30000 unless the dubbing item reports a positive
     * mp3Time, for example 12 seconds gives 12000.
     */
    int evaluationDuration = 30000;
    /**
     * Countdown for the current recording; non-null only between onBeginOfSpeech and the final
     * result or error.
     */
    CountDownTimer evaluationTimer;
    /**
     * 0 while a prize share is pending, set in shareToWeixin; the share receiver resets it to -1
     * after any result.
     */
    int shareState = -1;//微信分享类型


    @Override
    protected int getLayoutId() {
        return R.layout.tercentenary_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_receive_cash, menu);//Menu资源(Resource)
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The receive item opens the event's rules page in the in-app web screen; the event is
        // still handed to the superclass handler afterwards.
        if (item.getItemId() == R.id.menu_item_receive) {
            startActivity(AnniversaryWebActivity.createIntent(this, "http://web.example/spread/activity/znqcj/how.html", AnniversaryWebActivity.WebType.eRedPacket));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Styles the toolbar, creates the presenter, sets up the list and registers the share-result
     * receiver.
     */
    @Override
    protected void initViews() {
        if (toolbar != null) {
            findTextView(R.id.tv_toolbar_title).setTextColor(ContextCompat.getColor(this, R.color.white));
            toolbar.setBackgroundResource(R.color.red_tercentenary);
        }
        setToolbarTitle("周年庆活动");
        // initData and every list callback call the presenter, so it must be assigned before any
        // of them can run.
        presenter = new AnniversaryPresenter(this);
        //背景
        ImageLoader.loadImage(this, findView(R.id.bg_iv), R.drawable.tercentenary_bg);
        recyclerView = findRecyclerView(R.id.recyclerview);
        // With no item animator, the frequent notifyItemChanged calls from progress updates redraw
        // rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setShowNoMore(false);
        // Load-more stays off until showRecords learns that a later page exists.
        recyclerView.setHasMore(false);
        recyclerView.setTipsEnabled(true);
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole load; once dubbingItem is known it goes
                // straight to reloading the user's record and rebuilding the adapter.
                initData();
            }

            @Override
            public void onLoadMore() {
                // Paging needs the dubbing id, so load-more does nothing until the first load has
                // succeeded.
                if (dubbingItem != null) {
                    presenter.loadMore(dubbingItem.getId());
                }
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem tipText) {
                // Tapping the tips view retries the same load as a pull-to-refresh.
                initData();
            }
        });

        // The null check keeps a repeated initViews call from registering a second receiver.
        if (weixinShareReceiver == null) {
            // The receiver only reacts to this action; the same string is checked again in
            // onReceive.
            IntentFilter filter = new IntentFilter("com.evrovo.fhyy.after_weixin_SHARE_finish");
            weixinShareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.evrovo.fhyy.after_weixin_SHARE_finish".equals(intent.getAction())) {
                        // A missing weixin_code defaults to 1, which is handled like any non-zero
                        // code: no claim, only the reset below.
                        switch (intent.getIntExtra("weixin_code", 1)) {
                            case 0: //成功
                                // Only a share started by shareToWeixin (shareState 0) claims the
                                // prize; a share result that arrives while shareState is -1 is
                                // ignored.
                                if (shareState == 0) {
                                    //领取红包 分享成功
                                    presenter.claimPrize(dubbingItem.getId(), new DataCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean item, List<Boolean> items, int page, Object... args) {
                                            // A true result means the claim went through and the
                                            // list is reloaded to show it; false or null means
                                            // today's red packets are used up.
                                            if (item != null && item) {
                                                initData();
                                            } else {
                                                showMessage("今日录祝福的红包已领完，\n请明天再来！", DinoDialog.DinoType.eCry);
                                            }
                                        }

                                        @Override
                                        public void onError(HttpErrorItem error) {
                                            showToast(error.getMsg());
                                        }
                                    });
                                }
                                break;
                        }
                        // Reset for every result, success or not, so one share can lead to at most
                        // one claim.
                        shareState = -1;//分享类型重置
                    }
                }
            };
            //注册广播监听
            registerReceiver(weixinShareReceiver, filter);
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /* Loading **************************************************************** */

    @Override
    protected void initData() {
        // Two-stage load. Without a dubbing item it fetches that first and calls itself again;
        // with one it fetches the user's record, rebuilds the list and starts record paging. Each
        // failure offers exit or retry, and retry comes back here.
        if (dubbingItem != null) {
            presenter.loadRecord(dubbingItem.getId(), new DataCallback<AnniversaryRecordItem>() {
                @Override
                public void onSuccess(AnniversaryRecordItem item, List<AnniversaryRecordItem> items, int page, Object... args) {
                    // Ends the pull-to-refresh spinner before the list is rebuilt.
                    recyclerView.refreshComplete();
                    myRecordItem = item;
                    // A new layout manager and adapter are installed on each load, dropping all
                    // earlier rows, so a refresh rebuilds the list from the header down.
                    recyclerView.setLayoutManager(new MyLinearLayoutManager(AnniversaryActivity.this));
                    List<AnniversaryItem> results = new ArrayList<>();
                    AnniversaryItem anniversaryItem = new AnniversaryItem()
                            .setItemViewType(0)
                            .setDubbingItem(dubbingItem)
                            .setRecordItem(item);
                    // A null record means the user has not joined yet, so the header keeps its
                    // join box and has no score.
                    if (myRecordItem != null) {
                        anniversaryItem.setHideJoinBox(true);
                        anniversaryItem.setEvaluationPath(myRecordItem.getMp3Url()).setScore(myRecordItem.getScore());
                        // 80 is the prize threshold used throughout; only then are prize records
                        // requested, and showLuckRecords inserts them directly under the header.
                        if (myRecordItem.getScore() >= 80) {
                            presenter.loadLuckRecords("2", "", "", "");
                        }
                    }
                    results.add(anniversaryItem);
                    adapter = new AnniversaryAdapter(AnniversaryActivity.this, results, itemClickListener);
                    recyclerView.setAdapter(adapter);
                    // Record paging starts only after the adapter exists, because showRecords and
                    // showLikes append to it.
                    presenter.refresh(dubbingItem.getId());
                }

                @Override
                public void onError(HttpErrorItem error) {
                    // Retrying reloads only the record, since dubbingItem is already set.
                    ConfirmDialog.show(AnniversaryActivity.this, "加载我的祝福失败，是否重试？", error.getMsg(), "退出", "重试", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public boolean onLeftClick() {
                            finish();
                            return true;
                        }

                        @Override
                        public boolean onRightClick() {
                            initData();
                            return true;
                        }
                    });
                }
            });
        } else {
            // First stage: fetch the event's recitation item, which carries the id every later
            // request uses.
            presenter.loadDubbing(new DataCallback<AnniversaryDubbingItem>() {
                @Override
                public void onSuccess(AnniversaryDubbingItem item, List<AnniversaryDubbingItem> items, int page, Object... args) {
                    dubbingItem = item;
                    if (dubbingItem != null) {
                        // mp3Time is in seconds: 20 becomes a 20000 ms recording limit, while zero
                        // or negative keeps the current limit.
                        if (dubbingItem.getMp3Time() > 0) {
                            evaluationDuration = dubbingItem.getMp3Time() * 1000;
                        }
                        // The recursive call now takes the record-loading branch because
                        // dubbingItem is set.
                        initData();
                    } else {
                        // A successful response with no item is handled like a failure, with the
                        // same exit-or-retry choice.
                        ConfirmDialog.show(AnniversaryActivity.this, "", "加载祝福失败，是否重试？", "退出", "重试", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public boolean onLeftClick() {
                                finish();
                                return true;
                            }

                            @Override
                            public boolean onRightClick() {
                                initData();
                                return true;
                            }
                        });
                    }
                }

                @Override
                public void onError(HttpErrorItem error) {
                    ConfirmDialog.show(AnniversaryActivity.this, "加载祝福失败，是否重试？", error.getMsg(), "退出", "重试", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public boolean onLeftClick() {
                            finish();
                            return true;
                        }

                        @Override
                        public boolean onRightClick() {
                            initData();
                            return true;
                        }
                    });
                }
            });
        }
    }
    /* click ****************************************************************** */

    AnniversaryAdapter.ItemClickListener itemClickListener = (position, type) -> {
        // Taps are routed by the row's view type (0 header, 2 record, 3 prize record) and then by
        // the action code; other view types and codes do nothing. A position with no item returns
        // early.
        AnniversaryItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (adapter.getItemViewType(position)) {
            case 0:
                if (type == 0) {
                    //朗读
                    if (item.getDubbingItem() != null) {
                        // Plays the model recitation, or pauses and resumes it if it is already
                        // the loaded clip.
                        playAudio(item.getDubbingItem().getMp3Url(), position, type);
                    }
                } else if (type == 1) {
                    //评测
                    if (item.getDubbingItem() != null) {
                        // Starts or stops an evaluation; startEvaluation applies the score and
                        // daily-attempt rules first.
                        startEvaluation(item, position, type);
                    }
                } else if (type == 2) {
                    //播放评测记录
                    if (item.getRecordItem() != null) {
                        // Plays the user's recording path: the server URL after a load, or the
                        // local file after a new evaluation.
                        playAudio(item.getEvaluationPath(), position, type);
                    }
                }
                break;
            case 2:
                // Record rows act only when they hold a record; 0 plays it and 1 likes it.
                if (item.getRecordItem() != null) {
                    if (type == 0) {
                        //播放推荐记录
                        playRecord(item, position, type);
                    } else if (type == 1) {
                        //点赞记录
                        likeRecord(item, position, type);
                    }

                }
                break;
            case 3:
                //红包订单
                if (item.getLuckRecordItem() != null) {
                    if (type == 0) {
                        //复制
                        try {
                            // Copies the prize record's code; any failure, including a missing
                            // clipboard service, is logged and reported as a failed copy instead
                            // of crashing.
                            ClipboardManager cmb = (ClipboardManager) this
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("simple text", item.getLuckRecordItem().getCode()));
                            this.showToast("复制成功！");
                        } catch (Exception e) {
                            LogUtils.error(Log.getStackTraceString(e));
                            this.showToast("复制失败！");
                        }
                    } else if (type == 1) {
                        // Teachers get a notice that only students can buy; other users go to the
                        // purchase screen.
                        if (UserSession.isTeacher()) {
                            showMessage("抱歉！仅学生用户可购买教材\n", DinoDialog.DinoType.eSmile);
                        } else {
                            this.startActivity(GridBookPayActivity.newIntent(this));
                        }
                    }
                }
                break;
        }
    };

    /**
     * Mirrors player events onto the row at playingPosition. Each callback returns when the
     * activity is finishing, the adapter is null or nothing is playing. Header rows are updated by
     * playingType; record rows only through their play-evaluation fields.
     */
    AudioPlayerListener audioListener = new AudioPlayerListener() {
        @Override
        public void onPrepared(Object... objects) {
            // Listen counts are reported only for record rows (view type 2), each time one of
            // their clips is prepared.
            if (isFinishing() || adapter == null || playingPosition == -1 || adapter.getItemViewType(playingPosition) != 2) {
                return;
            }
            AnniversaryItem item = adapter.getItem(playingPosition);
            presenter.addListen(item.getRecordItem().getId(), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result, List<Boolean> items, int page, Object... args) {
                    if (adapter == null || playingPosition == -1) {
                        return;
                    }
                    // The count is bumped locally by one instead of reloading, for example 7
                    // becomes 8, and only that row is rebound.
                    adapter.getItem(playingPosition).getRecordItem().setListenCount(adapter.getItem(playingPosition).getRecordItem().getListenCount() + 1);
                    adapter.notifyItemChanged(playingPosition);
                }

                @Override
                public void onError(HttpErrorItem error) {
                }
            });
        }

        @Override
        public void onBufferingUpdate(int what, int percent, Object... objects) {
        }

        @Override
        public void onProgress(int position, double currentPosition, Object... objects) {
            if (isFinishing() || adapter == null || playingPosition == -1) {
                return;
            }
            if (adapter.getItemViewType(playingPosition) == 0) {
                switch (playingType) {
                    case 0:
                        // Progress is the player's current position, on the same scale as the
                        // maximum set from getDuration in onPlayStart.
                        adapter.getItem(playingPosition).setSpeechProgress((int) audioPlayer.getCurrentPosition());
                        break;
                    case 1:
                        // For type 1 the value is fixed at 100 here; during a recording the
                        // countdown timer sets the evaluation progress.
                        adapter.getItem(playingPosition).setEvaluationProgress(100);
                        break;
                    case 2:
                        adapter.getItem(playingPosition).setPlayEvaluationProgress((int) audioPlayer.getCurrentPosition());
                        break;
                }
                adapter.notifyItemChanged(playingPosition);
            } else if (adapter.getItemViewType(playingPosition) == 2) {
                adapter.getItem(playingPosition).setPlayEvaluationProgress((int) audioPlayer.getCurrentPosition());
                adapter.notifyItemChanged(playingPosition);
            }
        }

        @Override
        public void onPlayStart(Object... objects) {
            if (isFinishing() || adapter == null || playingPosition == -1) {
                return;
            }
            // Playback start sets the playing flag, resets progress to 0 and sets the maximum to
            // the clip duration, so the bar spans the whole clip.
            if (adapter.getItemViewType(playingPosition) == 0) {
                switch (playingType) {
                    case 0:
                        adapter.getItem(playingPosition).setPlaySpeechAudio(true);
                        adapter.getItem(playingPosition).setSpeechMaxProgress((int) audioPlayer.getDuration());
                        adapter.getItem(playingPosition).setSpeechProgress(0);
                        break;
                    case 1:
                        adapter.getItem(playingPosition).setEvaluation(true);
                        break;
                    case 2:
                        adapter.getItem(playingPosition).setPlayEvaluation(true);
                        adapter.getItem(playingPosition).setPlayEvaluationMaxProgress((int) audioPlayer.getDuration());
                        adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                        break;
                }
                adapter.notifyItemChanged(playingPosition);
            } else if (adapter.getItemViewType(playingPosition) == 2) {
                adapter.getItem(playingPosition).setPlayEvaluation(true);
                adapter.getItem(playingPosition).setPlayEvaluationMaxProgress((int) audioPlayer.getDuration());
                adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                adapter.notifyItemChanged(playingPosition);
            }
        }

        @Override
        public void onPause(Object... objects) {
            if (isFinishing() || adapter == null || playingPosition == -1) {
                return;
            }
            // Pausing clears the playing flag; the model-audio row resets its maximum to 0, the
            // user's recording row uses -1, and record rows reset progress and maximum to 0.
            if (adapter.getItemViewType(playingPosition) == 0) {
                switch (playingType) {
                    case 0:
                        adapter.getItem(playingPosition).setPlaySpeechAudio(false);
                        adapter.getItem(playingPosition).setSpeechMaxProgress(0);
                        break;
                    case 1:
                        adapter.getItem(playingPosition).setEvaluation(false);
                        break;
                    case 2:
                        adapter.getItem(playingPosition).setPlayEvaluation(false);
                        adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(-1);
                        break;
                }
                adapter.notifyItemChanged(playingPosition);
            } else if (adapter.getItemViewType(playingPosition) == 2) {
                adapter.getItem(playingPosition).setPlayEvaluation(false);
                adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(0);
                adapter.notifyItemChanged(playingPosition);
            }
        }

        @Override
        public void onPlayComplete(Object... objects) {
            if (isFinishing() || adapter == null || playingPosition == -1) {
                return;
            }
            // Completion returns the row to idle: flag off, progress and maximum 0.
            if (adapter.getItemViewType(playingPosition) == 0) {
                switch (playingType) {
                    case 0:
                        adapter.getItem(playingPosition).setPlaySpeechAudio(false);
                        adapter.getItem(playingPosition).setSpeechProgress(0);
                        adapter.getItem(playingPosition).setSpeechMaxProgress(0);
                        break;
                    case 1:
                        adapter.getItem(playingPosition).setEvaluation(false);
                        break;
                    case 2:
                        adapter.getItem(playingPosition).setPlayEvaluation(false);
                        adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                        adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(0);
                        break;
                }
                adapter.notifyItemChanged(playingPosition);
            } else if (adapter.getItemViewType(playingPosition) == 2) {
                adapter.getItem(playingPosition).setPlayEvaluation(false);
                adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(0);
                adapter.notifyItemChanged(playingPosition);
            }
        }

        @Override
        public void onStop(Object... objects) {
            if (isFinishing() || adapter == null || playingPosition == -1) {
                return;
            }
            // Stop resets the row the same way as completion.
            if (adapter.getItemViewType(playingPosition) == 0) {
                switch (playingType) {
                    case 0:
                        adapter.getItem(playingPosition).setPlaySpeechAudio(false);
                        adapter.getItem(playingPosition).setSpeechProgress(0);
                        adapter.getItem(playingPosition).setSpeechMaxProgress(0);
                        break;
                    case 1:
                        adapter.getItem(playingPosition).setEvaluation(false);
                        break;
                    case 2:
                        adapter.getItem(playingPosition).setPlayEvaluation(false);
                        adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                        adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(0);
                        break;
                }
                adapter.notifyItemChanged(playingPosition);
            } else if (adapter.getItemViewType(playingPosition) == 2) {
                adapter.getItem(playingPosition).setPlayEvaluation(false);
                adapter.getItem(playingPosition).setPlayEvaluationProgress(0);
                adapter.getItem(playingPosition).setPlayEvaluationMaxProgress(0);
                adapter.notifyItemChanged(playingPosition);
            }
        }
    };

    /**
     * Toggles or switches playback on the shared player: the same path pauses or resumes, a
     * different path pauses the old clip and plays the new one. A running evaluation is stopped
     * first so recording and playback do not overlap.
     */
    private void playAudio(String path, int position, int type) {
        //每次播放前 先关闭评测
        if (evaluator != null && evaluator.isEvaluating()) {
            evaluator.stop();
        }
        // A live countdown means a recording is in progress, so the timer is cancelled and the
        // evaluator stopped too.
        if (evaluationTimer != null) {
            evaluationTimer.cancel();
            evaluator.stop();
        }
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(this, audioListener);
            // Each 50 ms update calls onProgress, which rebinds the playing row, keeping the bars
            // smooth.
            audioPlayer.setUpdateInterval(50);
        }
        // Comparing paths decides toggle versus switch; tapping the same play button twice pauses
        // and then resumes.
        if (audioPlayer.getPath().equals(path)) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                audioPlayer.play();
            }
        } else {
            // The old clip is paused before the path changes, so its row gets onPause and drops
            // its playing state.
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            audioPlayer.setPath(path);
            audioPlayer.play();
        }
        // Recorded after the play call; the listener callbacks use these to find the row to
        // update.
        playingPosition = position;
        playingType = type;
    }

    /**
     * Rules before recording. An existing result of 80 or more does not record again; it reports
     * the prize or offers the share. A lower existing result can be retried only if the record was
     * not updated today. Otherwise playback is paused and the evaluator started, or stopped when
     * already running, so a second tap ends the recording early.
     */
    private void startEvaluation(AnniversaryItem item, int position, int type) {
        if (!TextUtils.isEmpty(item.getEvaluationPath())) {
            //存在但是成功，则提示领取红包
            if (item.getScore() >= 80) {
                //提示领取
                if (luckRecordItem != null) {
                    // A prize record already exists, so the user is only told the prize was won.
                    showMessage("您已获得录祝福现金红包！", DinoDialog.DinoType.eSmile);
                } else {
                    // No prize yet: confirming the dialog starts the WeChat share that leads to
                    // the claim.
                    DinoDialog.show(this, "恭喜你，语音评测获得" + item.getScore() + "分！\n分享到朋友圈即可得现金红包哦~", null, DinoDialog.DinoType.eSmile, "微信朋友圈", R.drawable.share_weichat_timeline, new DinoDialog.DinoConfirmListener() {
                        @Override
                        public boolean onConfirm() {
                            shareToWeixin();
                            return true;
                        }
                    });
                }
                return;
            } else {
                //判断当天是否已评测过
                if (CommonUtils.isToday(item.getRecordItem().getUpdateDate())) {
                    showMessage("今天的语音评测机会已用完，\n请明天再来！", DinoDialog.DinoType.eCry);
                    return;
                }
            }
        }

        //正在播放，直接停止
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        // Set before starting, so the evaluator callbacks update this row.
        playingPosition = position;
        playingType = type;
        if (evaluator == null) {
            // The evaluator and its path are created once and reused for later attempts.
            evaluatorPath = DownLoadFileDefine.getFilePath("", DownLoadFileDefine.eDownLoadFileName.eTercentenary, "evaluator");
            evaluator = new SentenceEvaluator(this, evaluatorPath, "");
        }

        // A second tap while recording stops it, which leads to the final result being delivered.
        if (evaluator.isEvaluating()) {
            evaluator.stop();
        } else {
            //开启评测
            evaluator.start(2, item.getDubbingItem().getId(), item.getDubbingItem().getContent(), evaluationDuration, evaluatorListener);
        }
    }

    /**
     * Tracks one evaluation for the row at playingPosition: a countdown starts when speech begins,
     * the final result is scored, and a dialog offers remake, submit or cancel.
     */
    EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            //开始评测
            if (adapter == null || playingPosition < 0) {
                return;
            }
            adapter.getItem(playingPosition).setEvaluation(true);
            // Maximum and progress both start at the full duration; with 30000 ms the bar starts
            // full and the timer counts it down.
            adapter.getItem(playingPosition).setEvaluationMaxProgress(evaluationDuration);
            adapter.getItem(playingPosition).setEvaluationProgress(evaluationDuration);
            adapter.notifyItemChanged(playingPosition);
            // Ticks every 200 ms with the remaining milliseconds, e.g. 29800, then 29600; each
            // tick also pauses any playback started in the meantime.
            evaluationTimer = new CountDownTimer(evaluationDuration, 200) {
                @Override
                public void onTick(long l) {
                    if (isFinishing()) {
                        return;
                    }
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                    adapter.getItem(playingPosition).setEvaluationMaxProgress(0);
                    adapter.getItem(playingPosition).setEvaluationProgress((int) l);
                    adapter.notifyItemChanged(playingPosition);
                }

                @Override
                public void onFinish() {

                }
            };
            evaluationTimer.start();

        }

        @Override
        public void onEndOfSpeech() {
            //评测结束
        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            // Only the last result is scored; partial results are ignored.
            if (isLast) {
                // The countdown stops once the result is in, and is cleared so playAudio no longer
                // treats a recording as running.
                if (evaluationTimer != null) {
                    evaluationTimer.cancel();
                    evaluationTimer = null;
                }
                // The parsed total_score drives the row's score below.
                Result result = new ResultParser().parse(evaluatorResult.getResultString());
                if (adapter == null || playingPosition < 0) {
                    return;
                }
                AnniversaryItem item = adapter.getItem(playingPosition);
                adapter.getItem(playingPosition).setEvaluation(false);
                item.setEvaluationPath(evaluator.getRecordPath(item.getDubbingItem().getId()));
                // total_score is scaled by 20 and rounded up: 4.0 gives 80 and reaches the prize
                // threshold, while 3.875 gives 77.5, rounded up to 78.
                item.setScore((int) Math.ceil(result.total_score * 20.0));
                AnniversaryRecordItem recordItem = item.getRecordItem();
                // A user with no earlier record gets a new one, so the dated attempt can be kept
                // on the row.
                if (recordItem == null) {
                    recordItem = new AnniversaryRecordItem();
                }
                // Stamping today's date makes startEvaluation refuse another try until tomorrow,
                // unless remake or cancel clears the record.
                recordItem.setUpdateDate(CommonUtils.formatDate(Calendar.getInstance().getTime()));
                item.setRecordItem(recordItem);
                //弹出对话框：重录、提交、取消
                AnniversaryDialog.showAnniversaryDialog(AnniversaryActivity.this, item, new AnniversaryDialog.AnniversaryDialogListener() {
                    @Override
                    public void onRemakeClick() {
                        // Remake clears the row's result and record, then repeats the same tap,
                        // which starts a new evaluation because the path is now empty.
                        if (adapter == null || playingPosition < 0) {
                            return;
                        }
                        adapter.getItem(playingPosition).setEvaluationPath("");
                        adapter.getItem(playingPosition).setScore(0);
                        adapter.getItem(playingPosition).setRecordItem(null);
                        adapter.notifyItemChanged(playingPosition);
                        itemClickListener.onItemClick(playingPosition, playingType);
                    }

                    @Override
                    public void onSubmitted() {
                        // After submission the row is refreshed, and a score of 80 or more leads
                        // to the share offer; lower scores get an encouragement message.
                        if (adapter == null || playingPosition < 0) {
                            return;
                        }
                        adapter.notifyItemChanged(playingPosition);
                        if (adapter.getItem(playingPosition).getScore() >= 80) {
                            //提示领取现金红包
                            DinoDialog.show(AnniversaryActivity.this, "恭喜你，语音评测获得" + adapter.getItem(playingPosition).getScore() + "分!\n分享到朋友圈即可得现金红包哦~", null, DinoDialog.DinoType.eSmile, "微信朋友圈", R.drawable.share_weichat_timeline, new DinoDialog.DinoConfirmListener() {
                                @Override
                                public boolean onConfirm() {
                                    shareToWeixin();
                                    return true;
                                }
                            });
                        } else {
                            showMessage("您还没有达到80分哦~", DinoDialog.DinoType.eCry);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancel drops the new result and the row's record, so the daily check no
                        // longer blocks a retry.
                        if (adapter == null || playingPosition < 0) {
                            return;
                        }
                        adapter.getItem(playingPosition).setEvaluationPath("");
                        adapter.getItem(playingPosition).setScore(0);
                        adapter.getItem(playingPosition).setRecordItem(null);
                        adapter.notifyItemChanged(playingPosition);
                    }
                });
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Stops the countdown and clears the evaluating flag, then shows a short message for
            // the listed error codes; other codes show the library's plain description.
            if (evaluationTimer != null) {
                evaluationTimer.cancel();
                evaluationTimer = null;
            }
            if (adapter != null && playingPosition >= 0) {
                adapter.getItem(playingPosition).setEvaluation(false);
                adapter.notifyItemChanged(playingPosition);
            }
            String str = "评测失败：" + speechError.getPlainDescription(true);
            switch (speechError.getErrorCode()) {
                case 11401:
                    str = "无语音或音量太小";
                    break;
                case 11402:
                    str = "信噪比低或有效语音过短";
                    break;
                case 11403:
                    str = "评测失败";
                    break;
                case 11404:
                    str = "单词格式错误";
                    break;
                case 11405:
                    str = "评测失败";
                    break;
                case 11406:
                case 11407:
                    str = "评测失败";
                    break;
                case 11408:
                    str = "该内容无法评测";
                    break;
                case 20006:
                    str = "请检查是否开启录音权限";
                    break;
            }
            showToast(str);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    //播放记录
    private void playRecord(AnniversaryItem item, int position, int type) {
        // Record rows play through the same shared player, so their playback also stops any
        // running evaluation.
        playAudio(item.getRecordItem().getMp3Url(), position, type);
    }

    //点赞
    private void likeRecord(AnniversaryItem item, int position, int type) {
        // Likes are one-way: a row already liked ignores the tap, and a success bumps the count
        // locally, for example 3 to 4.
        if (!item.isLiked()) {
            presenter.likeRecord(item.getRecordItem().getId(), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result, List<Boolean> items, int page, Object... args) {
                    if (adapter == null || position < 0) {
                        return;
                    }
                    item.getRecordItem().setLikeCount(item.getRecordItem().getLikeCount() + 1);
                    item.setLiked(true);
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(HttpErrorItem error) {
                    showToast(error.getMsg());
                }
            });
        }
    }

    /* override *************************************************************** */

    @Override
    public void showRecords(List<AnniversaryRecordItem> items, int page, int pageCount, int allCount) {
        // Called for each page. The first page appends a title row with the total count and adds
        // the footer once; the record rows themselves are added later by showLikes.
        recyclerView.refreshComplete();
        if (page == 1) {
            adapter.addItem(new AnniversaryItem().setItemViewType(1).setTitle("参赛记录").setSub("(" + allCount + ")"));

            if (bottomView == null) {
                bottomView = getLayoutInflater().inflate(R.layout.tercentenary_bottom_view, null);
                recyclerView.addFooterView(bottomView);
            }
        }

        List<String> ids = new ArrayList<>();
        recordItems = items;
        // An empty page makes no likes request from here, so no record rows are appended for it.
        if (items.size() > 0) {
            ids.add(UserSession.getUserId());
            presenter.loadLikes(CommonUtils.join(ids, ","));
        }
        // Load-more stays on while pages remain: page 2 of 3 keeps it on, and page 3 of 3 turns it
        // off.
        recyclerView.setHasMore(page < pageCount);
    }

    @Override
    public void showLikes(List<AnniversaryLikeItem> items) {
        // Indexes the likes by dubbing user id, then appends a type -2 row before each record row,
        // so each record takes two adapter positions.
        Map<String, AnniversaryLikeItem> likeItemMap = new HashMap<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            likeItemMap.put(items.get(i).getDubbingUserId(), items.get(i));
        }

        if (recordItems != null) {
            for (int i = 0; i < recordItems.size(); i++) {
                adapter.addItem(new AnniversaryItem().setItemViewType(-2));
                // The liked flag comes from a lookup in that map, which likeRecord then reads to
                // ignore repeat taps.
                adapter.addItem(new AnniversaryItem().setItemViewType(2).setRecordItem(recordItems.get(i)).setLiked(likeItemMap.containsKey(recordItems.get(i).getId())));
            }
        }
    }

    @Override
    public void showLuckRecords(List<LuckRecordItem> items) {
        // Each prize record is inserted at position 1, directly under the header, so of two
        // records the later one ends up above the earlier one; luckRecordItem keeps the last one.
        if (adapter != null && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                luckRecordItem = items.get(i);
                adapter.addItem(1, new AnniversaryItem().setItemViewType(3).setLuckRecordItem(items.get(i)));
            }
        }
    }

    @Override
    public void showError(HttpErrorItem item) {
        // Presenter errors without their own callback are shown in a plain alert.
        AlertDialog.show(this, "", item.getMsg());
    }

    /**
     * 微信分享
     */
    private void shareToWeixin() {
        // Marks this as a prize share before sending, so the result broadcast handled in initViews
        // claims the prize.
        shareState = 0;
        //注册微信
        WeiXinShare.register(this);
        WeiXinShareItem item = new WeiXinShareItem();
        item.setTitle(getResources().getString(R.string.anniversary_share_title));
        item.setDesc(getResources().getString(R.string.anniversary_share_remark));
        item.setTarget("http://web.example/spread/activity/znqcj/beShare.html");
        WeiXinShare.share(item);
    }

    /**
     * Teachers get a plain acknowledgement; other users also see the purchase pitch, with a button
     * to the book purchase screen.
     */
    private void showMessage(String msg, DinoDialog.DinoType type) {
        if (UserSession.isTeacher()) {
            DinoDialog.show(AnniversaryActivity.this, msg, null, type, "我知道了", -1, new DinoDialog.DinoConfirmListener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }
            });
        } else {
            DinoDialog.show(AnniversaryActivity.this, msg, "每购买一册数字教材，获得一个现金红包", type, "点我领更多红包", -1, new DinoDialog.DinoConfirmListener() {
                @Override
                public boolean onConfirm() {
                    startActivity(GridBookPayActivity.newIntent(AnniversaryActivity.this));
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver first, so a late share result cannot start a claim, then
        // releases the player, the countdown and the evaluator before the superclass teardown.
        if (weixinShareReceiver != null) {
            unregisterReceiver(weixinShareReceiver);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (evaluationTimer != null) {
            evaluationTimer.cancel();
        }
        if (evaluator != null) {
            evaluator.cancel();
        }
        super.onDestroy();
    }
}
