/*
 * Shows one imitation exercise passed in as a parcel, lists its title, text, image and
 * original-audio rows, and lets the user record a spoken answer that is then added as a playable
 * row. Taps on the ring start or stop an AudioRecorder. The recorder listener drives a
 * CountDownTimer that caps the recording length, and when a recording ends it swaps in a fresh
 * answer row. One shared AudioPlayer plays either the original audio or the recording, and
 * playingPosition tells its callbacks which row to update. newInstance must supply the argument
 * before initView reads it, and initView must run before initData, which builds the adapter.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.model.DownLoadFileDefine;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayerListener;
import com.evrovo.fhyy.framework.utils.audio.AudioRecorder;
import com.evrovo.fhyy.framework.utils.audio.AudioUtils;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.OnItemClickListener;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.message.AlertTextDialog;
import com.evrovo.fhyy.microclass.exercise.model.ImitateItem;
import com.evrovo.fhyy.microclass.model.bean.ImitateExerciseItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything runs on the main thread. The recorder, player and timer are created lazily and
 * cleared in the pause and destroy hooks, so any of them may be null at any point.
 */
public class ImitateExerciseFragment extends BaseFragment {

    MRecyclerView recyclerView;
    ImitateExerciseAdapter adapter;
    ImitateExerciseItem item;

    CircleProgressView progressView;
    CheckBox recordCheck;
    AudioRecorder recorder;
    AudioPlayer player;
    String recordPath;
    CountDownTimer countDownTimer;
    /**
     * 120,000 ms, or two minutes. This is both the timer length and the ring's maximum, so each
     * tick's remaining milliseconds can be used directly as ring progress.
     */
    int maxRecordMillis = 1000 * 120;
    /**
     * Set to false when the original-audio row is tapped and to true when the answer row is
     * tapped.
     */
    boolean playingOwnRecord;
    /**
     * -1 means no row. playingPosition is the adapter row the player callbacks refresh, and
     * answerPosition is where the answer row sits so it can be removed before a new recording or a
     * replacement.
     */
    int playingPosition = -1, answerPosition = -1;

    /**
     * The item is stored under "item", the key initView reads back, so the fragment must be built
     * through this method for its arguments to be present.
     */
    public static ImitateExerciseFragment newInstance(ImitateExerciseItem item) {
        ImitateExerciseFragment fragment = new ImitateExerciseFragment();
        Bundle b = new Bundle();
        b.putParcelable("item", item);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.imitate_exercise_fragment;
    }

    @Override
    protected void initView(View view) {
        item = getArguments().getParcelable("item");
        findView(R.id.answer_tv).setOnClickListener(this);
        progressView = (CircleProgressView) findView(R.id.recording_cpv);
        recordCheck = (CheckBox) findView(R.id.recording_cb);
        progressView.setOnClickListener(this);
        progressView.setpColor(ContextCompat.getColor(activity, R.color.green5));
        progressView.setProgress(0);
        recyclerView = findRecyclerView(R.id.recyclerview);
        // notifyItemChanged is called on every playback progress tick, and with the animator
        // removed those frequent row refreshes are redrawn in place without change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recording_cpv) {
            // The recorder is built on first use. Its path is derived from the user id and the
            // exercise id and computed only once, so every recording for this exercise goes to the
            // same file. onFragmentPause nulls the recorder only if it was recording, and the next
            // tap then rebuilds it with the same path.
            if (recorder == null) {
                recorder = new AudioRecorder(activity, recorderListener);
                if (TextUtils.isEmpty(recordPath)) {
                    recordPath = DownLoadFileDefine.getFilePath("", DownLoadFileDefine.eDownLoadFileName.eMicroclass, "exercise", UserSession.getUserId()) + this.item.getId();
                }
                recorder.setSavePath(recordPath);
            }
            // The ring toggles: a tap while recording stops, any other tap starts a new recording.
            if (recorder.isRecording()) {
                //点击停止录音
                recorder.stopRecord();
            } else {
                //点击录音
                AudioUtils.stopAllAudio();
                // The previous file is deleted so that the size check in onRecordStop sees only
                // the new recording; a failed attempt cannot pass because of an old file.
                if (FileUtils.exists(recordPath)) {
                    //删掉上一次的录音
                    FileUtils.deleteFile(recordPath);
                }
                //等待一定时长后再开始录音
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The recorder may have been cleared during the 200 ms delay, and in that
                        // case the delayed start is dropped.
                        if (recorder == null) {
                            return;
                        }
                        recorder.startRecord();
                    }
                }, 200);
            }
        } else if (v.getId() == R.id.answer_tv) {
            if (item != null) {
                AlertTextDialog.show(activity, "参考答案", item.getAnswer());
            }
        }
    }


    @Override
    protected void initData() {
        // Rows are added in a fixed order, each only when its field is non-empty: view types 1 to
        // 4 for title, text, image and audio. Type 5 is left for the answer row that
        // replaceRecordItem appends. For example, an item with a title and an mp3 but no text or
        // image gives type 1 at position 0 and type 4 at position 1.
        List<ImitateItem> data = new ArrayList<>();
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                data.add(new ImitateItem()
                        .setItemViewType(1)
                        .setItem(item));
            }
            if (!TextUtils.isEmpty(item.getText())) {
                data.add(new ImitateItem()
                        .setItemViewType(2)
                        .setItem(item));
            }
            if (!TextUtils.isEmpty(item.getTextImg())) {
                data.add(new ImitateItem()
                        .setItemViewType(3)
                        .setItem(item));
            }
            if (!TextUtils.isEmpty(item.getMp3File())) {
                data.add(new ImitateItem()
                        .setItemViewType(4)
                        .setItem(item));
            }
        }
        adapter = new ImitateExerciseAdapter(activity, data, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int itemViewType) {
                // Only rows of type 4 or 5 react to a tap; other rows fall through both branches.
                if (adapter.getItem(position) == null) {
                    return;
                }
                if (adapter.getItemViewType(position) == 4) {
                    //原文音频
                    if (player == null) {
                        player = new AudioPlayer(activity, playListener);
                    }
                    playingOwnRecord = false;
                    playingPosition = position;
                    if (item == null || TextUtils.isEmpty(item.getMp3File())) {
                        showToast("暂无音频");
                        return;
                    }
                    // There are three cases. With no path loaded, load and play. With the same
                    // file loaded, toggle pause and play. With a different file loaded, switch and
                    // restart. For example, if the answer recording is playing and the original
                    // row is tapped, the paths differ, so setPath and play run.
                    if (TextUtils.isEmpty(player.getPath())) {
                        player.setPath(item.getMp3File());
                        player.play();
                    } else if (player.getPath().equals(item.getMp3File())) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.play();
                        }
                    } else {
                        player.setPath(item.getMp3File());
                        player.play();
                    }
                } else if (adapter.getItemViewType(position) == 5) {
                    //答案录音
                    if (player == null) {
                        player = new AudioPlayer(activity, playListener);
                    }
                    playingOwnRecord = true;
                    playingPosition = position;
                    // The answer row can still be on screen after its file is gone, because the
                    // file is deleted as soon as a new recording is requested; this check covers
                    // that gap.
                    if (TextUtils.isEmpty(recordPath) || !FileUtils.exists(recordPath)) {
                        showToast("请先作答");
                        return;
                    }
                    if (TextUtils.isEmpty(player.getPath())) {
                        player.setPath(recordPath);
                        player.play();
                    } else if (player.getPath().equals(recordPath)) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.play();
                        }
                    } else {
                        player.setPath(recordPath);
                        player.play();
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {
        // The recorder is nulled after stopping, so the next ring tap builds a fresh one.
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecord();
            recorder = null;
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onFragmentDestroy() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecord();
            recorder = null;
        }
        if (player != null) {
            player.release();
        }
        // Cancelling stops onTick from touching views after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    AudioRecorder.Listener recorderListener = new AudioRecorder.Listener() {
        @Override
        public void onRecordStart(Object... objects) {
            // Any earlier timer is cancelled so that two timers never drive the ring at once.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            //开始录音
            if (answerPosition >= 0) {
                // The old answer row goes away because its file was deleted before this recording
                // started.
                adapter.removeItem(answerPosition);
                answerPosition = -1;
            }
            //结束播放
            if (player != null) {
                // The player is released and nulled to stop playback while recording and so the
                // next row tap creates a new player with no loaded path.
                player.release();
                player = null;
            }
            findView(R.id.answer_tv).setVisibility(View.GONE);
            findTextView(R.id.recording_msg).setText("正在回答");
            // The ring starts full and counts down as the remaining time shrinks.
            progressView.setMaxProgress(maxRecordMillis);
            progressView.setProgress(maxRecordMillis);
            recordCheck.setChecked(true);
            // The timer drives the ring and the elapsed-time label, and onFinish ends the
            // recording at the maximum length.
            countDownTimer = new CountDownTimer(maxRecordMillis, 1000) {
                @Override
                public void onTick(long l) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // l is the remaining milliseconds. After 30 s, l is about 90000, so the ring
                    // shows 90000 of 120000 (three quarters) and the label reads (120000 - 90000)
                    // / 1000 = 30 followed by two apostrophes.
                    progressView.setProgress((int) l);
                    findTextView(R.id.record_time_tv).setText((maxRecordMillis - l) / 1000 + "''");
                }

                @Override
                public void onFinish() {
                    // When the two-minute limit is reached, the recording is stopped, and the
                    // resulting onRecordStop resets the ring and the timer.
                    if (recorder != null && recorder.isRecording()) {
                        recorder.stopRecord();
                    }
                }
            };
            countDownTimer.start();
        }

        @Override
        public void onRecordStop(int what, Object... objects) {
            //结束录音
            progressView.setMaxProgress(0);
            progressView.setProgress(0);
            recordCheck.setChecked(false);
            findTextView(R.id.record_time_tv).setText("");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Success is judged by the file on disk existing with a non-zero size, not by the
            // callback's arguments.
            File file = new File(recordPath);
            if (file.exists() && FileUtils.getFileSize(file) > 0) {
                //录音成功
                findTextView(R.id.recording_msg).setText("重新回答");
                findView(R.id.answer_tv).setVisibility(View.VISIBLE);
                replaceRecordItem();
            } else {
                //录音失败
                findTextView(R.id.recording_msg).setText("录音回答");
                // An empty or missing file is reported as a failure, and the dialog points the
                // user to the microphone and storage permissions.
                AlertDialog.show(activity, "录音失败", "请检查录音和存储权限是否打开");
            }
        }

        @Override
        public void onRecordChange(int what, Object... objects) {
        }
    };

    AudioPlayerListener playListener = new AudioPlayerListener() {

        //开始播放
        @Override
        public void onPlayStart(Object... objects) {
            if (activity.isFinishing()) {
                return;
            }
            // The stored position may no longer be valid once the answer row has been removed, so
            // it is bounds-checked against the current item count before use.
            if (playingPosition >= 0 && playingPosition < adapter.getItemCount()) {
                ImitateItem mpItem = adapter.getItem(playingPosition);
                if (mpItem != null) {
                    mpItem.setPlayAudio(true);
                    // The duration is turned into seconds to match the per-second progress set in
                    // onProgress.
                    mpItem.setPlayAudioMaxProgress((int) player.getDuration() / 1000);
                    mpItem.setPlayAudioProgress(0);
                    adapter.notifyItemChanged(playingPosition);
                }
            }
        }

        //停止播放
        @Override
        public void onStop(Object... v) {
            if (activity.isFinishing()) {
                return;
            }
            // The stop, completion and error callbacks all reset the row the same way: the playing
            // flag is cleared and progress goes back to zero.
            if (playingPosition >= 0 && playingPosition < adapter.getItemCount()) {
                ImitateItem mpItem = adapter.getItem(playingPosition);
                if (mpItem != null) {
                    mpItem.setPlayAudio(false);
                    mpItem.setPlayAudioProgress(0);
                    adapter.notifyItemChanged(playingPosition);
                }
            }
        }

        @Override
        public void onPrepare(Object... value) {

        }

        @Override
        public void onPrepared(Object... value) {

        }

        @Override
        public void onBufferingUpdate(int i, int max, Object... value) {

        }

        @Override
        public void onProgress(int what, double progress, Object... value) {
            if (activity.isFinishing()) {
                return;
            }
            if (playingPosition >= 0 && playingPosition < adapter.getItemCount()) {
                ImitateItem mpItem = adapter.getItem(playingPosition);
                if (mpItem != null) {
                    // The current position is converted from milliseconds to whole seconds,
                    // matching the maximum set in onPlayStart. For example, 45,300 ms becomes 45.
                    mpItem.setPlayAudioProgress((int) (player.getCurrentPosition() / 1000));
                    adapter.notifyItemChanged(playingPosition);
                }
            }
        }

        @Override
        public void onPlayComplete(Object... objects) {
            if (activity.isFinishing()) {
                return;
            }
            if (playingPosition >= 0 && playingPosition < adapter.getItemCount()) {
                ImitateItem mpItem = adapter.getItem(playingPosition);
                if (mpItem != null) {
                    mpItem.setPlayAudio(false);
                    mpItem.setPlayAudioProgress(0);
                    adapter.notifyItemChanged(playingPosition);
                }
            }
        }

        @Override
        public void onError(int what, int extra, Object... objects) {
            if (activity.isFinishing()) {
                return;
            }
            if (playingPosition >= 0 && playingPosition < adapter.getItemCount()) {
                ImitateItem mpItem = adapter.getItem(playingPosition);
                if (mpItem != null) {
                    mpItem.setPlayAudio(false);
                    mpItem.setPlayAudioProgress(0);
                    adapter.notifyItemChanged(playingPosition);
                }
            }
        }
    };

    /**
     * Any existing answer row is removed first, so the list holds at most one.
     */
    private void replaceRecordItem() {
        if (answerPosition >= 0) {
            adapter.removeItem(answerPosition);
            answerPosition = -1;
        }
        String icon = "";
        // The user's photo is used as the row's title when there is one; otherwise the title stays
        // empty.
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getPhoto())) {
            icon = UserSession.getUser().getPhoto();
        }
        // This is read before the add, so with four content rows answerPosition becomes 4, the
        // position later passed to removeItem for this row.
        answerPosition = adapter.getItemCount();
        adapter.addItem(new ImitateItem().setItemViewType(5).setTitle(icon));
    }
}
