/*
 * Runs a read-aloud exercise list in which one exercise row at a time is expanded, with a
 * companion row inserted right below it to show playback and evaluation progress. Expanding a row
 * plays the exercise's reference audio. When that audio completes, the player callback starts a
 * speech evaluation of the exercise text, and a countdown timer shows the remaining read time. The
 * final result is stored on the exercise row as a score and marked-up text, and the saved
 * recording is then played back. One AudioPlayer serves both the reference audio and the
 * recordings, so isPlayingAudio tells the shared callbacks which fields to update, while
 * currentPosition and evaluatingPosition tie the asynchronous callbacks to the expanded row.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.book.speechevaluation.MyResultMsgDialog;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.model.DownLoadFileDefine;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayerListener;
import com.evrovo.fhyy.framework.utils.result.ResultParser;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.main.sentence.model.SentenceEvaluator;
import com.evrovo.fhyy.microclass.exercise.model.VoiceItem;
import com.evrovo.fhyy.microclass.model.bean.VoiceExerciseItem;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter rows are VoiceItem objects: view type 0 wraps one exercise, and view type 1 is the
 * companion row that sits right after the expanded exercise, at currentPosition + 1, with -1
 * meaning no row is expanded.
 */
public class VoiceExerciseFragment extends BaseFragment {

    /**
     * Read from the arguments under the key "list" in initView; when it is null, initData builds
     * an empty adapter.
     */
    List<VoiceExerciseItem> exerciseItems;
    MRecyclerView recyclerView;
    /**
     * Both flags are passed by value to the adapter constructor in initData, so changing them
     * afterwards does not reach the adapter.
     */
    boolean showTranslation = true;
    boolean hideContent = false;

    AudioPlayer audioPlayer;
    SentenceEvaluator sentenceEvaluator;

    VoiceExerciseAdapter adapter;

    // 当前展开的项目
    int currentPosition = -1;
    // 正在评测的项目
    int evaluatingPosition = -1;
    // 是否在播放语音
    boolean isPlayingAudio = false;

    /**
     * Drives the reading-time countdown of one evaluation. onResult and onError cancel it and set it
     * back to null.
     */
    CountDownTimer countDownTimer;

    // 评测结果记录
    List<String> evaluatedIds;

    /**
     * Set in initView and handed to sentenceEvaluator as its save path; onPlayClick builds a
     * recording path by appending the item id straight onto this string, with no separator added.
     */
    String evaluatorDir;

    /**
     * onScoreClick receives an exercise row, while onSpeechClick, onEvaluationClick and
     * onPlayClick receive the companion row and read the exercise at position - 1; onItemClick and
     * the delayed timer in onResult call these handlers too.
     */
    VoiceExerciseAdapter.OnExerciseActionListener itemActionListener = new VoiceExerciseAdapter.OnExerciseActionListener() {

        @Override
        public void onScoreClick(int position) {
            // Only a type-0 row that already holds an evaluation result opens the dialog;
            // companion rows and unevaluated exercises do nothing.
            if (adapter.getItem(position) != null) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        if (adapter.getItem(position).getEvaluationResult() != null) {
                            Result result = adapter.getItem(position).getEvaluationResult();
                            MyResultMsgDialog.show(activity, result.toString());
                        }
                        break;
                }
            }
        }

        // position is the companion row, so the exercise item is read at position - 1. Any running
        // or owned evaluation goes through sentenceEvaluator.stop(), and evaluatingPosition returns
        // to -1 before the audio is handled. Setting isPlayingAudio here is what lets the player
        // callback start the evaluation afterwards.
        @Override
        public void onSpeechClick(int position) {
            if (sentenceEvaluator != null) {
                if (sentenceEvaluator.isEvaluating() || evaluatingPosition != -1) {
                    sentenceEvaluator.stop();
                    evaluatingPosition = -1;
                }
            }
            // Acts as a toggle: a player that is playing, whether reference audio or a recording,
            // is only paused; otherwise the exercise's mp3 is played, and setPath is skipped when
            // the player already holds that path.
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                } else {
                    VoiceExerciseItem item = adapter.getItem(position - 1).getItem();
                    // An exercise without an mp3 plays nothing and leaves isPlayingAudio
                    // unchanged, so no evaluation can start through onPlayComplete.
                    if (!TextUtils.isEmpty(item.getMp3File())) {
                        isPlayingAudio = true;
                        if (audioPlayer.getPath().equals(item.getMp3File())) {
                            audioPlayer.play();
                        } else {
                            audioPlayer.setPath(item.getMp3File());
                            audioPlayer.play();
                        }
                    }
                }
            }
        }

        @Override
        public void onEvaluationClick(int position) {
            // A running evaluation is stopped. Otherwise a new one starts only when no row owns an
            // evaluation and no reference audio is playing, and it goes through onSpeechClick, so
            // the reference audio plays first and onPlayComplete starts the evaluation.
            if (sentenceEvaluator.isEvaluating()) {
                sentenceEvaluator.stop();
            } else if (evaluatingPosition == -1 && !isPlayingAudio) {
                // A playing recording is paused before onSpeechClick runs, which would otherwise
                // take its pause branch instead of starting the reference audio.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                itemActionListener.onSpeechClick(position);
            }

        }

        @Override
        public void onPlayClick(int position) {
            // Clearing isPlayingAudio makes the later player callbacks update the recording
            // fields, and it keeps onPlayComplete from starting an evaluation when this playback
            // ends.
            if (isPlayingAudio) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                isPlayingAudio = false;
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            } else {
                VoiceExerciseItem item = adapter.getItem(position - 1).getItem();
                // The path is the directory string followed by the id, so a directory D and an id
                // 17 give D17. A path the player already holds is replayed without a file check;
                // any other path must exist on disk, or the "evaluate first" toast is shown.
                String path = evaluatorDir + item.getId();
                if (TextUtils.isEmpty(path)) {
                    showToast("请先评测");
                } else if (audioPlayer.getPath().equals(path)) {
                    audioPlayer.play();
                } else if (FileUtils.exists(path)) {
                    audioPlayer.setPath(path);
                    audioPlayer.play();
                } else {
                    showToast("请先评测");
                }
            }
        }
    };

    /**
     * The list travels as a parcelable array list under "list" and is read back in initView;
     * because of the cast, the caller must pass an ArrayList or a ClassCastException is thrown.
     */
    public static VoiceExerciseFragment newInstance(List<VoiceExerciseItem> exerciseItems) {
        VoiceExerciseFragment fragment = new VoiceExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList) exerciseItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initView(View view) {
        // The shared layout includes a toolbar that this screen does not use.
        findView(R.id.toolbar).setVisibility(View.GONE);
        exerciseItems = getArguments().getParcelableArrayList("list");
        // This single player handles both the reference mp3 and the recordings, and every one of
        // its callbacks goes to playerListener.
        audioPlayer = new AudioPlayer(activity, playerListener);
        // The evaluator is built with two empty strings, and its save path is evaluatorDir, where
        // onPlayClick later looks for recordings.
        sentenceEvaluator = new SentenceEvaluator(activity, "", "");
        evaluatorDir = DownLoadFileDefine.getFilePath("", DownLoadFileDefine.eDownLoadFileName.eDownLoadYuYinPingCe, "microclass", "evaluator");
        sentenceEvaluator.setSavePath(evaluatorDir);
        recyclerView = findRecyclerView(R.id.recyclerview);
        // With no item animator, the frequent notifyItemChanged calls from the progress callbacks
        // redraw the companion row without change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // The pull-down state ends at once, because the list comes from the arguments and not from
        // a load.
        recyclerView.refreshComplete();
        evaluatedIds = new ArrayList<>();
        List<VoiceItem> items = new ArrayList<>();
        // Each exercise becomes one collapsed type-0 row, in the same order as the list.
        if (exerciseItems != null) {
            for (int i = 0; i < exerciseItems.size(); i++) {
                items.add(new VoiceItem().setItemViewType(0).setItem(exerciseItems.get(i)));
            }
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        adapter = new VoiceExerciseAdapter(activity, items, showTranslation, hideContent, itemActionListener);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter.getItem(position) != null) {
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            // Only a click on a different exercise row reacts; clicking the same
                            // row or a companion row (type 1, which has no case) does nothing.
                            // Playback and evaluation are stopped before the rows move.
                            if (position != currentPosition) {
                                if (audioPlayer != null && audioPlayer.isPlaying()) {
                                    audioPlayer.stop();
                                }
                                if (sentenceEvaluator != null && sentenceEvaluator.isEvaluating()) {
                                    sentenceEvaluator.stop();
                                }
                                // Collapsing removes the old companion row, which shifts every
                                // later row up by one. For example, with row 2 expanded (companion
                                // at 3), a click on row 5 finds that exercise at 4 after the
                                // removal, so position becomes 4 and its new companion goes to 5;
                                // a click on row 0 needs no shift.
                                if (currentPosition != -1) {
                                    adapter.setItem(currentPosition, adapter.getItem(currentPosition).setExpansion(false));
                                    adapter.removeItem(currentPosition + 1);
                                    if (position > currentPosition) {
                                        position--;
                                    }
                                    currentPosition = -1;
                                }
                                currentPosition = position;
                                adapter.setItem(currentPosition, adapter.getItem(currentPosition).setExpansion(true));
                                adapter.addItem(currentPosition + 1, new VoiceItem().setItemViewType(1));
                                // Opening a row starts its reference audio at once, and the
                                // completion of that audio leads into an evaluation through
                                // onPlayComplete.
                                itemActionListener.onSpeechClick(currentPosition + 1);
                            }
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first exercise becomes current with its companion row at position 1, set after
        // setAdapter; unlike onItemClick, no reference audio starts here.
        currentPosition = 0;
        adapter.addItem(currentPosition + 1, new VoiceItem().setItemViewType(1));
    }

    /**
     * onPrepare, onPrepared and onBufferingUpdate do nothing. onPlayStart and onProgress set the
     * row's maximum to the player duration and its progress to 0 or to the current position, while
     * onStop and onPlayComplete set both to 0.
     */
    private AudioPlayerListener playerListener = new AudioPlayerListener() {
        @Override
        public void onPrepare(Object... t) {

        }

        // Every player callback touches only the companion row. It does so only when
        // currentPosition is non-negative, currentPosition + 1 is below adapter.getItemCount(), that row is
        // non-null and activity is not finishing. isPlayingAudio picks the reference-audio or the
        // recording fields, because one player serves both.
        @Override
        public void onPlayStart(Object... t) {
            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem item = adapter.getItem(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(true);
                    item.setPlayAudioMaxProgress((int) audioPlayer.getDuration());
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(true);
                    item.setPlayEvaluationMaxProgress((int) audioPlayer.getDuration());
                    item.setPlayEvaluationProgress(0);
                }
                adapter.notifyItemChanged(currentPosition + 1);
            }
        }

        @Override
        public void onPause(Object... t) {
            // Only the playing flag is cleared, so the progress bar keeps the position where
            // playback paused.
            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem item = adapter.getItem(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                } else {
                    item.setPlayEvaluation(false);
                }
                adapter.notifyItemChanged(currentPosition + 1);
            }
        }

        @Override
        public void onPrepared(Object... t) {
        }

        @Override
        public void onBufferingUpdate(int what, int percent, Object... t) {

        }

        @Override
        public void onProgress(int what, double percent, Object... t) {
            // Each call rewrites the flag, the maximum and the position from the player, and then
            // redraws only the companion row.
            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem item = adapter.getItem(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(true);
                    item.setPlayAudioMaxProgress((int) audioPlayer.getDuration());
                    item.setPlayAudioProgress((int) audioPlayer.getCurrentPosition());
                } else {
                    item.setPlayEvaluation(true);
                    item.setPlayEvaluationMaxProgress((int) audioPlayer.getDuration());
                    item.setPlayEvaluationProgress((int) audioPlayer.getCurrentPosition());
                }
                adapter.notifyItemChanged(currentPosition + 1);
            }
        }

        @Override
        public void onStop(Object... t) {
            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem item = adapter.getItem(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                    item.setPlayAudioMaxProgress(0);
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(false);
                    item.setPlayEvaluationMaxProgress(0);
                    item.setPlayEvaluationProgress(0);
                }
                adapter.notifyItemChanged(currentPosition + 1);
            }
            // The flag is cleared outside the bounds check, so even a stop with no valid companion
            // row keeps onPlayComplete from starting an evaluation.
            isPlayingAudio = false;
        }

        @Override
        public void onPlayComplete(Object... t) {
            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem item = adapter.getItem(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                    item.setPlayAudioMaxProgress(0);
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(false);
                    item.setPlayEvaluationMaxProgress(0);
                    item.setPlayEvaluationProgress(0);
                }
                adapter.notifyItemChanged(currentPosition + 1);
            }
            // Only the completion of the reference audio starts an evaluation; a finished
            // recording just has its fields reset above.
            if (isPlayingAudio) {
                isPlayingAudio = false;
                if (currentPosition >= 0) {
                    VoiceExerciseItem item = adapter.getItem(currentPosition).getItem();
                    if (item != null) {
                        // evaluatingPosition records which row owns the evaluation, so the
                        // evaluator callbacks can detect a switch of row. item.getType() must be a
                        // numeric string, or Integer.parseInt throws a NumberFormatException; the
                        // read time passed here is also the countdown length in onBeginOfSpeech.
                        evaluatingPosition = currentPosition;
                        // 开始评测
                        sentenceEvaluator.start(Integer.parseInt(item.getType()), item.getId(),
                                item.getText(), item.getReadTime(), evaluatorListener);
                    }
                }
            }
        }
    };

    @Override
    protected void onFragmentStart() {

    }

    /**
     * Leaving the screen pauses the player and ends a running evaluation; onFragmentResume resumes
     * only the player, so an evaluation stopped here is not started again.
     */
    @Override
    protected void onFragmentPause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        if (sentenceEvaluator != null && sentenceEvaluator.isEvaluating()) {
            sentenceEvaluator.stop();
        }
    }

    @Override
    protected void onFragmentResume() {
        // resume is called even when nothing was paused in onFragmentPause.
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    @Override
    protected void onFragmentDestroy() {
        // onFragmentPause, which always runs first, has already stopped a running evaluation.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * Receives the callbacks of evaluations started in onPlayComplete: onBeginOfSpeech starts the
     * countdown, while onResult and onError cancel it and reset the companion row.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        // If the current item has changed since the evaluation was started, sentenceEvaluator.stop()
        // is called instead of showing progress.
        @Override
        public void onBeginOfSpeech() {
            if (evaluatingPosition != currentPosition) {
                sentenceEvaluator.stop();
            } else {
                // Both the maximum and the starting progress are the read time, so the bar starts
                // full and the timer counts it down; a read time of 5000 gives a bar at 5000 that
                // drops by about 200 on each tick.
                VoiceExerciseItem item = adapter.getItem(currentPosition).getItem();
                if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                    VoiceItem evaluationItem = adapter.getItem(currentPosition + 1);
                    evaluationItem.setEvaluation(true);
                    evaluationItem.setEvaluationMaxProgress(item.getReadTime());
                    evaluationItem.setEvaluationProgress(item.getReadTime());
                    adapter.notifyItemChanged(currentPosition + 1);
                }
                // The timer is kept in the field so that onResult and onError can cancel it.
                // onFinish does nothing, so when the read time runs out, the bar stays at its last
                // tick value until a result or an error resets it.
                countDownTimer = new CountDownTimer(item.getReadTime(), 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick checks ownership again, so switching items mid-countdown calls
                        // sentenceEvaluator.stop() rather than drawing on the new item.
                        if (!activity.isFinishing()) {
                            if (evaluatingPosition != currentPosition) {
                                sentenceEvaluator.stop();
                            } else {
                            if (!activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                                VoiceItem evaluationItem = adapter.getItem(currentPosition + 1);
                                evaluationItem.setEvaluation(true);
                                evaluationItem.setEvaluationMaxProgress(item.getReadTime());
                                evaluationItem.setEvaluationProgress((int) millisUntilFinished);
                                adapter.notifyItemChanged(currentPosition + 1);
                            } }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            // Only the final result (b true) is handled; calls with b false change nothing.
            if (b) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (currentPosition >= 0 && !activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                    VoiceItem evaluationItem = adapter.getItem(currentPosition + 1);
                    evaluationItem.setEvaluation(false);
                    evaluationItem.setEvaluationMaxProgress(0);
                    evaluationItem.setEvaluationProgress(0);
                    adapter.notifyItemChanged(currentPosition + 1);
                }
                // An evaluatingPosition of -1 means onSpeechClick or onError has already released
                // ownership, so the result is dropped, apart from the row reset above.
                if (evaluatingPosition != -1) {
                    evaluatingPosition = -1;
                    if (currentPosition >= 0) {
                        // 返回结果
                        sentenceEvaluator.stop();
                        Result result = new ResultParser().parse(evaluatorResult.getResultString());
                        VoiceItem evaluationItem = adapter.getItem(currentPosition + 1);
                        VoiceExerciseItem item = adapter.getItem(currentPosition).getItem();
                        if (evaluationItem != null) {
                            evaluationItem.setEvaluationProgress(0);
                            evaluationItem.setEvaluation(false);
                            VoiceItem localItem = adapter.getItem(currentPosition);
                            localItem.setEvaluationResult(result);
                            // The score multiplies total_score by 20 and rounds up; for example,
                            // 4.21 gives 84.2, which is stored as 85.
                            localItem.setEvaluationSocre((int) Math.ceil(result.total_score * 20.0));
                            // The marked-up exercise text and the result are stored on the
                            // exercise row, so both it and the companion row are redrawn.
                            localItem.setContextSpannable(SentenceEvaluator.buildSpannable(activity, item.getText(), result));
                            adapter.notifyItemChanged(currentPosition);
                            adapter.notifyItemChanged(currentPosition + 1);
                            if (!audioPlayer.isPlaying()) {
                                // A one-shot 200 ms delay, then the fresh recording is played
                                // through onPlayClick with the companion row position. This
                                // happens only when audioPlayer.isPlaying() is false.
                                new CountDownTimer(200, 200) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (!activity.isFinishing()) {
                                            itemActionListener.onPlayClick(currentPosition + 1);
                                        }
                                    }
                                }.start();
                            }
                            // Each id is recorded only once, however often the exercise is
                            // evaluated again.
                            if (!evaluatedIds.contains(item.getId())) {
                                evaluatedIds.add(item.getId());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // The evaluation is over, so the evaluate button can start it again. The timer is
            // cancelled as in onResult, and the companion row's evaluation fields are reset on
            // every error, before the message is built.
            evaluatingPosition = -1;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (currentPosition >= 0 && !activity.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.getItemCount() && adapter.getItem(currentPosition + 1) != null) {
                VoiceItem evaluationItem = adapter.getItem(currentPosition + 1);
                evaluationItem.setEvaluation(false);
                evaluationItem.setEvaluationMaxProgress(0);
                evaluationItem.setEvaluationProgress(0);
                adapter.notifyItemChanged(currentPosition + 1);
            }
            // An unmatched code keeps this prefixed plain description from the SDK, while each
            // listed code replaces it with fixed text, several of them with the generic failure
            // text.
            String desc = "评测失败：" + speechError.getPlainDescription(true);
            switch (speechError.getErrorCode()) {
                // 没有音频或者音量太小
                case 11401:
                    desc = "无语音或音量太小";
                    break;
                // 信噪比低或者有效语音过短
                case 11402:
                    desc = "信噪比低或有效语音过短";
                    break;
                case 11403:
                    desc = "评测失败";
                    break;
                // 单词格式错误
                case 11404:
                    desc = "单词格式错误";
                    break;
                case 11405:
                    desc = "评测失败";
                    break;
                case 11406:
                    desc = "评测失败";
                    break;
                case 11407:
                    desc = "评测失败";
                    break;
                // 该内容无法评测
                case 11408:
                    desc = "该内容无法评测";
                    break;
                // 手机没有开启录音权限
                case 20006:
                    desc = "请检查是否开启录音权限";
                    break;
            }
            //评测异常的错误信息
            showToast(desc);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

}
