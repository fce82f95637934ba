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
 * Shows the exercise list with one item open at a time. The row right after the open item
 * (currentPosition + 1) is a view-type-1 VoiceItem that holds that item's playback and evaluation
 * progress.
 */
public class VoiceExerciseFragment extends BaseFragment {

    List<VoiceExerciseItem> exerciseItems;
    MRecyclerView recyclerView;
    boolean isExpandable = true;
    boolean isLocked = false;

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
     * Drives the reading-time countdown of one evaluation. onResult cancels it and sets it back to
     * null.
     */
    CountDownTimer countDownTimer;

    // 评测结果记录
    List<String> evaluatedIds;

    /**
     * This directory is passed to sentenceEvaluator, and onPlayClick looks in it for a file named
     * evaluatorDir + item id.
     */
    String evaluatorDir;

    VoiceExerciseAdapter.OnExerciseActionListener itemActionListener = new VoiceExerciseAdapter.OnExerciseActionListener() {

        // Only type-0 rows that already hold an evaluation result react to a score click.
        @Override
        public void onScoreClick(int position) {
            if (adapter.i(position) != null) {
                switch (adapter.b(position)) {
                    case 0:
                        if (((VoiceItem) adapter.i(position)).getEvaluationResult() != null) {
                            Result result = ((VoiceItem) adapter.i(position)).getEvaluationResult();
                            MyResultMsgDialog.a(ai, result.toString());
                        }
                        break;
                }
            }
        }

        // position is the companion row, so the exercise item is read at position - 1. Any running
        // or owned evaluation goes through sentenceEvaluator.a(), and evaluatingPosition returns
        // to -1 before the audio is handled. Setting isPlayingAudio here is what lets the player
        // callback start the evaluation afterwards.
        @Override
        public void onSpeechClick(int position) {
            if (sentenceEvaluator != null) {
                if (sentenceEvaluator.b() || evaluatingPosition != -1) {
                    sentenceEvaluator.a();
                    evaluatingPosition = -1;
                }
            }
            if (audioPlayer != null) {
                if (audioPlayer.i()) {
                    audioPlayer.f();
                } else {
                    VoiceExerciseItem item = ((VoiceItem) adapter.i(position - 1)).getItem();
                    if (!TextUtils.isEmpty(item.getMp3File())) {
                        isPlayingAudio = true;
                        if (audioPlayer.c().equals(item.getMp3File())) {
                            audioPlayer.e();
                        } else {
                            audioPlayer.a(item.getMp3File());
                            audioPlayer.e();
                        }
                    }
                }
            }
        }

        // Acts only when no item owns an evaluation and the reference-audio flag is clear. Going
        // through onSpeechClick means an evaluation is always preceded by the reference audio.
        @Override
        public void onEvaluationClick(int position) {
            if (sentenceEvaluator.b()) {
                sentenceEvaluator.a();
            } else if (evaluatingPosition == -1 && !isPlayingAudio) {
                if (audioPlayer.i()) {
                    audioPlayer.f();
                }
                itemActionListener.onSpeechClick(position);
            }

        }

        // isPlayingAudio is cleared first, so player callbacks update the recording progress
        // fields rather than the reference-audio ones.
        @Override
        public void onPlayClick(int position) {
            if (isPlayingAudio) {
                if (audioPlayer.i()) {
                    audioPlayer.f();
                }
                isPlayingAudio = false;
            }
            if (audioPlayer.i()) {
                audioPlayer.f();
            } else {
                VoiceExerciseItem item = ((VoiceItem) adapter.i(position - 1)).getItem();
                String path = evaluatorDir + item.getId();
                if (TextUtils.isEmpty(path)) {
                    c("请先评测");
                } else if (audioPlayer.c().equals(path)) {
                    audioPlayer.e();
                } else if (FileUtils.b(path)) {
                    audioPlayer.a(path);
                    audioPlayer.e();
                } else {
                    c("请先评测");
                }
            }
        }
    };

    /**
     * The list must really be an ArrayList, or the cast throws ClassCastException. The key "list"
     * must match the one read in initViews.
     */
    public static VoiceExerciseFragment newInstance(List<VoiceExerciseItem> exerciseItems) {
        VoiceExerciseFragment fragment = new VoiceExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList) exerciseItems);
        fragment.g(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initViews(View view) {
        e(R.id.toolbar).setVisibility(View.GONE);
        exerciseItems = g().getParcelableArrayList("list");
        audioPlayer = new AudioPlayer(ai, playerListener);
        sentenceEvaluator = new SentenceEvaluator(ai, "", "");
        evaluatorDir = DownLoadFileDefine.a("", DownLoadFileDefine.eDownLoadFileName.eDownLoadYuYinPingCe, "microclass", "evaluator");
        sentenceEvaluator.a(evaluatorDir);
        recyclerView = l(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.E();
    }

    @Override
    protected void loadData() {
        recyclerView.C();
        // The record of evaluated ids starts empty on every load.
        evaluatedIds = new ArrayList<>();
        List<VoiceItem> items = new ArrayList<>();
        if (exerciseItems != null) {
            for (int i = 0; i < exerciseItems.size(); i++) {
                items.add(new VoiceItem().setItemViewType(0).setItem(exerciseItems.get(i)));
            }
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(ai));
        adapter = new VoiceExerciseAdapter(ai, items, isExpandable, isLocked, itemActionListener);
        adapter.a(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void a(View view, int position) {
                if (adapter.i(position) != null) {
                    switch (adapter.b(position)) {
                        case 0:
                            // Only type-0 rows react, and clicking the item that is already open
                            // does nothing.
                            if (position != currentPosition) {
                                if (audioPlayer != null && audioPlayer.i()) {
                                    audioPlayer.g();
                                }
                                if (sentenceEvaluator != null && sentenceEvaluator.b()) {
                                    sentenceEvaluator.a();
                                }
                                if (currentPosition != -1) {
                                    adapter.b(currentPosition, ((VoiceItem) adapter.i(currentPosition)).setExpansion(false));
                                    adapter.h(currentPosition + 1);
                                    // The old open item's companion row sat above any later row.
                                    // So a click below the old item is moved up by one to keep
                                    // pointing at the clicked item.
                                    if (position > currentPosition) {
                                        position--;
                                    }
                                    currentPosition = -1;
                                }
                                currentPosition = position;
                                adapter.b(currentPosition, ((VoiceItem) adapter.i(currentPosition)).setExpansion(true));
                                adapter.a(currentPosition + 1, new VoiceItem().setItemViewType(1));
                                // Opening an item immediately runs onSpeechClick on its new
                                // companion row, so every switch starts the reference audio.
                                itemActionListener.onSpeechClick(currentPosition + 1);
                            }
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first item starts as current, with its companion row at index 1.
        currentPosition = 0;
        adapter.a(currentPosition + 1, new VoiceItem().setItemViewType(1));
    }

    private AudioPlayerListener playerListener = new AudioPlayerListener() {
        @Override
        public void a(Object... t) {

        }

        // Every player callback touches only the companion row. It does so only when
        // currentPosition is non-negative, currentPosition + 1 is below adapter.a(), that row is
        // non-null and ai is not finishing. isPlayingAudio picks the reference-audio or the
        // recording fields, because one player serves both.
        @Override
        public void c(Object... t) {
            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem item = (VoiceItem) adapter.i(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(true);
                    item.setPlayAudioMaxProgress((int) audioPlayer.j());
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(true);
                    item.setPlayEvaluationMaxProgress((int) audioPlayer.j());
                    item.setPlayEvaluationProgress(0);
                }
                adapter.c(currentPosition + 1);
            }
        }

        @Override
        public void d(Object... t) {
            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem item = (VoiceItem) adapter.i(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                } else {
                    item.setPlayEvaluation(false);
                }
                adapter.c(currentPosition + 1);
            }
        }

        @Override
        public void b(Object... t) {
        }

        @Override
        public void a(int what, int percent, Object... t) {

        }

        @Override
        public void a(int what, double percent, Object... t) {
            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem item = (VoiceItem) adapter.i(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(true);
                    item.setPlayAudioMaxProgress((int) audioPlayer.j());
                    item.setPlayAudioProgress((int) audioPlayer.k());
                } else {
                    item.setPlayEvaluation(true);
                    item.setPlayEvaluationMaxProgress((int) audioPlayer.j());
                    item.setPlayEvaluationProgress((int) audioPlayer.k());
                }
                adapter.c(currentPosition + 1);
            }
        }

        @Override
        public void e(Object... t) {
            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem item = (VoiceItem) adapter.i(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                    item.setPlayAudioMaxProgress(0);
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(false);
                    item.setPlayEvaluationMaxProgress(0);
                    item.setPlayEvaluationProgress(0);
                }
                adapter.c(currentPosition + 1);
            }
            // Cleared here so that the next playback defaults to the recording fields unless
            // onSpeechClick sets the flag again.
            isPlayingAudio = false;
        }

        @Override
        public void f(Object... t) {
            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem item = (VoiceItem) adapter.i(currentPosition + 1);
                if (isPlayingAudio) {
                    item.setPlayAudio(false);
                    item.setPlayAudioMaxProgress(0);
                    item.setPlayAudioProgress(0);
                } else {
                    item.setPlayEvaluation(false);
                    item.setPlayEvaluationMaxProgress(0);
                    item.setPlayEvaluationProgress(0);
                }
                adapter.c(currentPosition + 1);
            }
            // When this fires while isPlayingAudio is set, the reference audio run is over and the
            // evaluation of the current item starts. This is the speech → evaluation step of the
            // chain.
            if (isPlayingAudio) {
                isPlayingAudio = false;
                if (currentPosition >= 0) {
                    VoiceExerciseItem item = ((VoiceItem) adapter.i(currentPosition)).getItem();
                    if (item != null) {
                        // evaluatingPosition records which item owns the evaluation. getType()
                        // must hold a decimal integer, or Integer.parseInt throws
                        // NumberFormatException.
                        evaluatingPosition = currentPosition;
                        // 开始评测
                        sentenceEvaluator.a(Integer.parseInt(item.getType()), item.getId(),
                                item.getText(), item.getReadTime(), evaluatorListener);
                    }
                }
            }
        }
    };

    @Override
    protected void onFragmentStart() {

    }

    @Override
    protected void onFragmentPause() {
        if (audioPlayer != null) {
            audioPlayer.f();
        }
        if (sentenceEvaluator != null && sentenceEvaluator.b()) {
            sentenceEvaluator.a();
        }
    }

    @Override
    protected void onFragmentResume() {
        if (audioPlayer != null) {
            audioPlayer.h();
        }
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        // If the current item has changed since the evaluation was started, sentenceEvaluator.a()
        // is called instead of showing progress.
        @Override
        public void onBeginOfSpeech() {
            if (evaluatingPosition != currentPosition) {
                sentenceEvaluator.a();
            } else {
                VoiceExerciseItem item = ((VoiceItem) adapter.i(currentPosition)).getItem();
                if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                    VoiceItem evaluationItem = (VoiceItem) adapter.i(currentPosition + 1);
                    evaluationItem.setEvaluation(true);
                    evaluationItem.setEvaluationMaxProgress(item.getReadTime());
                    evaluationItem.setEvaluationProgress(item.getReadTime());
                    adapter.c(currentPosition + 1);
                }
                // readTime is used as milliseconds, as CountDownTimer expects. The timer ticks
                // every 200 ms and the bar counts down from readTime; for example, 5000 gives
                // about 25 ticks. onFinish is empty, so the end of the countdown does not itself
                // stop the evaluator.
                countDownTimer = new CountDownTimer(item.getReadTime(), 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick checks ownership again, so switching items mid-countdown calls
                        // sentenceEvaluator.a() rather than drawing on the new item.
                        if (!ai.isFinishing()) {
                            if (evaluatingPosition != currentPosition) {
                                sentenceEvaluator.a();
                            } else {
                            if (!ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                                VoiceItem evaluationItem = (VoiceItem) adapter.i(currentPosition + 1);
                                evaluationItem.setEvaluation(true);
                                evaluationItem.setEvaluationMaxProgress(item.getReadTime());
                                evaluationItem.setEvaluationProgress((int) millisUntilFinished);
                                adapter.c(currentPosition + 1);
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

        // b is the SDK's last-result flag, so partial results are ignored. The timer is cancelled
        // first so that a late tick cannot refill the progress after it has been reset.
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean b) {
            if (b) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (currentPosition >= 0 && !ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                    VoiceItem evaluationItem = (VoiceItem) adapter.i(currentPosition + 1);
                    evaluationItem.setEvaluation(false);
                    evaluationItem.setEvaluationMaxProgress(0);
                    evaluationItem.setEvaluationProgress(0);
                    adapter.c(currentPosition + 1);
                }
                // The result is applied only while an item owns the evaluation. A value of -1
                // means the evaluation was dropped by a click, a switch or a pause.
                if (evaluatingPosition != -1) {
                    evaluatingPosition = -1;
                    if (currentPosition >= 0) {
                        // 返回结果
                        sentenceEvaluator.a();
                        Result result = new ResultParser().a(evaluatorResult.getResultString());
                        VoiceItem evaluationItem = (VoiceItem) adapter.i(currentPosition + 1);
                        VoiceExerciseItem item = ((VoiceItem) adapter.i(currentPosition)).getItem();
                        if (evaluationItem != null) {
                            evaluationItem.setEvaluationProgress(0);
                            evaluationItem.setEvaluation(false);
                            VoiceItem localItem = (VoiceItem) adapter.i(currentPosition);
                            localItem.setEvaluationResult(result);
                            // The parsed total score is scaled by 20 and rounded up. For example,
                            // total_score 4.23 gives ceil(84.6) = 85.
                            localItem.setEvaluationSocre((int) Math.ceil(result.total_score * 20.0));
                            localItem.setContextSpannable(SentenceEvaluator.a(ai, item.getText(), result));
                            adapter.c(currentPosition);
                            adapter.c(currentPosition + 1);
                            if (!audioPlayer.i()) {
                                // A one-shot 200 ms delay, then the fresh recording is played
                                // through onPlayClick with the companion row position. This
                                // happens only when audioPlayer.i() is false.
                                new CountDownTimer(200, 200) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (!ai.isFinishing()) {
                                            itemActionListener.onPlayClick(currentPosition + 1);
                                        }
                                    }
                                }.start();
                            }
                            // Each id is kept at most once, however often the item is evaluated.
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
            // The companion row's evaluation fields are reset on every error, before the message
            // is built.
            if (currentPosition >= 0 && !ai.isFinishing() && currentPosition >= 0 && currentPosition + 1 < adapter.a() && adapter.i(currentPosition + 1) != null) {
                VoiceItem evaluationItem = (VoiceItem) adapter.i(currentPosition + 1);
                evaluationItem.setEvaluation(false);
                evaluationItem.setEvaluationMaxProgress(0);
                evaluationItem.setEvaluationProgress(0);
                adapter.c(currentPosition + 1);
            }
            String desc = "评测失败：" + speechError.getPlainDescription(true);
            // Codes not listed keep the SDK's plain description after the "评测失败：" prefix.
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
            c(desc);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

}
