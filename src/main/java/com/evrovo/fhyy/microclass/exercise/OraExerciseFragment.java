/*
 * Runs a two-role spoken dialogue exercise: the lines of the passed exercise are shown one by one,
 * with lines for the current role recorded and scored by the speech evaluator and other lines
 * played as audio. The user first plays role A. After the last line, a three-step countdown
 * switches to role B and the dialogue runs again. After role B, the user's recorded rows from both
 * passes are merged into one review list for playback. Progress is chained through callbacks: a
 * finished audio clip or a final evaluation result calls showNextDetail, which advances
 * detailIndex and starts the next step.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.book.speechevaluation.MyResultMsgDialog;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.model.DownLoadFileDefine;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayer;
import com.evrovo.fhyy.framework.utils.audio.AudioPlayerListener;
import com.evrovo.fhyy.framework.utils.result.ResultParser;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.OnItemClickListener;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.sentence.model.SentenceEvaluator;
import com.evrovo.fhyy.microclass.exercise.model.OraItem;
import com.evrovo.fhyy.microclass.model.bean.OralunitExerciseDetailItem;
import com.evrovo.fhyy.microclass.model.bean.OralunitExerciseItem;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OraExerciseFragment extends BaseFragment {

    /**
     * Read from the fragment arguments in initView; its detail list is the script that detailIndex
     * walks through in both passes and that sets the review order.
     */
    OralunitExerciseItem exerciseItem;

    MRecyclerView recyclerView;
    /**
     * Replaced over the session: created for the first row of role A, set to null at the role
     * switch so role B starts a fresh list, then swapped for the review adapter.
     */
    OraExerciseAdapter adapter;

    /**
     * Serves as the record start/stop button and as the ring that shows remaining recording time;
     * it is disabled while audio plays.
     */
    CircleProgressView progressView;

    /**
     * Checked while a recording is in progress and cleared when a result or an error arrives.
     */
    CheckBox checkBox;

    SentenceEvaluator evaluator;

    AudioPlayer audioPlayer;

    int timeoutMs = 2 * 60 * 1000;

    CountDownTimer countDownTimer;

    /**
     * Adapter position whose playback flags and progress the audio callbacks update; set to the
     * newest row before dialogue audio and to the tapped row in review.
     */
    int playingIndex = -1;

    /**
     * Stays -1 during the dialogue; in review it holds the tapped button type (1 or 2), and only 2
     * makes the audio callbacks update the evaluation-playback fields instead of the
     * original-audio fields.
     */
    int playingType = -1;

    /**
     * Starts at -1 so the first increment in showNextDetail points at index 0; reset to -1 at the
     * role switch.
     */
    int detailIndex = -1;

    /**
     * The line the user must currently read; onClick reuses it to restart a recording after an
     * error.
     */
    OralunitExerciseDetailItem currentDetail;

    /**
     * Compared with each line's read-people value to decide who reads it; changes from "A" to "B"
     * only when the countdown ends.
     */
    String role = "A";

    /**
     * Stays empty unless the logged-in user has a photo; attached only to rows the user reads.
     */
    String photoUrl = "";

    /**
     * Computed once on the first user line; review playback looks for a recording at this path
     * joined directly with the line id.
     */
    String evaluatorPath;

    /**
     * Shown number during the role-switch countdown, lowered once per animation repeat.
     */
    int countdownNumber = 3;

    /**
     * Holds the role A rows once that pass ends, because the adapter that owned them is then
     * discarded.
     */
    List<OraItem> recordedItems;

    /**
     * Set in enterReviewMode; once true, finished audio no longer moves the dialogue forward.
     */
    boolean reviewing = false;

    /**
     * The exercise travels as a Parcelable under the key "item", which initView reads back.
     */
    public static OraExerciseFragment newInstance(OralunitExerciseItem item) {
        OraExerciseFragment exerciseFragment = new OraExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        exerciseFragment.setArguments(bundle);
        return exerciseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.imitate_exercise_fragment;
    }

    @Override
    protected void initView(View view) {

        // Throws if the fragment was created without arguments, so newInstance is the expected way
        // to build it.
        exerciseItem = getArguments().getParcelable("item");

        progressView = (CircleProgressView) findView(R.id.recording_cpv);
        checkBox = (CheckBox) findView(R.id.recording_cb);

        progressView.setOnClickListener(this);
        // Recording stays disabled until the start tip is tapped.
        progressView.setEnabled(false);
        progressView.setpColor(ContextCompat.getColor(activity, R.color.green5));
        progressView.setProgress(0);

        findView(R.id.controller_fl).setVisibility(View.GONE);
        findTextView(R.id.recording_msg).setText("等待中...");

        // 配置列表
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onTipsClick(MRecyclerTipsItem recyclerTipsItem) {

                // Tapping the start tip reveals the recording controls and plays or records the
                // first line.
                findView(R.id.controller_fl).setVisibility(View.VISIBLE);
                progressView.setEnabled(true);
                showNextDetail();
            }
        });
        // With no item animator, the frequent notifyItemChanged calls from playback progress
        // redraw rows directly instead of animating each change.
        recyclerView.setItemAnimator(null);
        recyclerView.showLoading();
    }

    @Override
    public void onClick(View v) {
        // One tap starts a recording and the next stops it; a stopped recording still ends in
        // onResult or onError.
        if (v.getId() == R.id.recording_cpv) {
            // 开始评测， 结束评测
            if (evaluator != null && currentDetail != null) {
                if (evaluator.isEvaluating()) {
                    evaluator.stop();
                } else {
                    // A new recording cannot start while dialogue or review audio is playing.
                    if (audioPlayer == null || !audioPlayer.isPlaying()) {
                        // The line type must be a numeric string, or parseInt throws.
                        evaluator.start(Integer.parseInt(currentDetail.getType()), currentDetail.getId(), currentDetail.getText(), currentDetail.getReadTime(), evaluatorListener);
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Leaves photoUrl empty when there is no user or no photo.
        if (UserSession.getUser() != null && !TextUtils.isEmpty(UserSession.getUser().getPhoto()))
            photoUrl = UserSession.getUser().getPhoto();

        // The tip replaces the loading view and waits for onTipsClick to begin.
        recyclerView.showTips(MRecyclerView.getEmptyTip()
                .setTipsText("点击开始").setImageResourceId(R.drawable.icon_play));
    }

    /**
     * Reuses one player for the whole fragment, created lazily with the shared audio listener;
     * lines without an mp3 path are skipped without playing.
     */
    private void playDetailAudio(OralunitExerciseDetailItem item) {
        if (item != null && !TextUtils.isEmpty(item.getMp3File())) {
            if (audioPlayer == null)
                audioPlayer = new AudioPlayer(activity, audioListener);
            audioPlayer.setPath(item.getMp3File());
            audioPlayer.play();
        }
    }

    /**
     * Advances one line and either starts a recording, starts audio, switches roles or enters
     * review; it returns early when the exercise or its list is missing, so nothing advances.
     */
    private void showNextDetail() {
        if (exerciseItem == null || exerciseItem.getWeiclassOralunitDetailList() == null) return;
        detailIndex++;
        if (detailIndex >= exerciseItem.getWeiclassOralunitDetailList().size()) {
            // The end of the list means different things per pass: after A it starts the role
            // switch, after B it starts review.
            if (role.equals("A")) {
                recyclerView.setVisibility(View.GONE);
                findView(R.id.role_switch).setVisibility(View.VISIBLE);

                // Keeps the A pass rows before the countdown handler sets the adapter to null.
                recordedItems = adapter.getItems();

                startCountdown(findTextView(R.id.role_time));
            } else {
                findView(R.id.controller_fl).setVisibility(View.GONE);

                // Review needs recordedItems from pass A and the current adapter rows from pass B.
                enterReviewMode();
            }
        } else {
            OralunitExerciseDetailItem detailItem = exerciseItem.getWeiclassOralunitDetailList().get(detailIndex);
            if (detailItem != null) {
                // A line with an empty read-people value counts as a computer line, whatever the
                // role.
                if (!TextUtils.isEmpty(detailItem.getReadPeople()) && detailItem.getReadPeople().equals(role)) { // 用户读
                    OraItem oraItem = new OraItem().setItemViewType(1).setItem(detailItem).setImageUrl(photoUrl);
                    if (adapter == null) {
                        List<OraItem> items = new ArrayList<>();
                        items.add(oraItem);
                        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
                        adapter = new OraExerciseAdapter(activity, items, new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, int type) {

                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.addItem(oraItem);
                    }
                    // Set before the recording starts, so the evaluator callbacks and onClick
                    // refer to this line.
                    currentDetail = detailItem;
                    // 评测初始化
                    if (TextUtils.isEmpty(evaluatorPath))
                        evaluatorPath = DownLoadFileDefine.getFilePath("", DownLoadFileDefine.eDownLoadFileName.eDownLoadYuYinPingCe, "microclass", "evaluator");
                    // Created once and kept for both passes; its save path sets where recordings
                    // are written.
                    if (evaluator == null) {
                        evaluator = new SentenceEvaluator(activity, "", "");
                        evaluator.setSavePath(evaluatorPath);
                    }

                    // User lines start recording at once; the result or error callback decides
                    // what happens next.
                    evaluator.start(Integer.parseInt(detailItem.getType()),
                            detailItem.getId(),
                            detailItem.getText(),
                            detailItem.getReadTime(),
                            evaluatorListener);

                } else {// 电脑读
                    OraItem oraItem = new OraItem().setItemViewType(0).setItem(detailItem);

                    if (adapter == null) {
                        List<OraItem> items = new ArrayList<>();
                        items.add(oraItem);
                        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
                        adapter = new OraExerciseAdapter(activity, items, new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, int type) {

                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.addItem(oraItem);
                    }

                    // The new computer row is the last one, so onPlayStart and the later callbacks
                    // update it.
                    playingIndex = adapter.getItemCount() - 1;
                    playDetailAudio(detailItem);
                }
            }
        }
    }

    @Override
    protected void onFragmentStart() {

    }

    @Override
    protected void onFragmentPause() {
        // Only audio is paused here; a running recording keeps going.
        if (audioPlayer != null)
            audioPlayer.pause();
    }

    @Override
    protected void onFragmentDestroy() {
        // Destroying the fragment releases the player, stops a running recording and cancels any
        // running read-time countdown.
        if (audioPlayer != null)
            audioPlayer.release();
        if (evaluator != null)
            evaluator.stop();
        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    AudioPlayerListener audioListener = new AudioPlayerListener() {
        @Override
        public void onPrepare(Object... params) {

        }

        @Override
        public void onPrepared(Object... params) {

        }

        @Override
        public void onError(int what, int extra, Object... params) {

        }

        @Override
        public void onPlayStart(Object... params) {
            // Recording is blocked while audio plays; pause and completion enable it again.
            if (activity.isFinishing() || adapter.getItemCount() <= 0) return;
            progressView.setEnabled(false);
            OraItem playingOraItem = adapter.getItem(playingIndex);
            if (playingOraItem != null) {
                // Type 2 is the user's own recording in review; every other value, including the
                // -1 used in the dialogue, drives the original-audio fields.
                if (playingType == 2) {
                    playingOraItem.setPlayEvaluation(true);
                    playingOraItem.setPlayEvaluationProgress(0);
                    playingOraItem.setPlayEvaluationMaxProgress((int) audioPlayer.getDuration());
                } else {
                    playingOraItem.setPlayAudio(true);
                    playingOraItem.setPlayAudioProgress(0);
                    playingOraItem.setPlayAudioMaxProgress((int) audioPlayer.getDuration());
                }
                adapter.notifyItemChanged(playingIndex);
            }
        }

        @Override
        public void onStop(Object... params) {
            // Stopping clears the row's playing state but leaves the record button as it was.
            if (activity.isFinishing() || playingIndex < 0 || playingIndex >= adapter.getItemCount())
                return;
            OraItem playingOraItem = adapter.getItem(playingIndex);
            if (playingOraItem != null) {
                if (playingType == 2) {
                    playingOraItem.setPlayEvaluation(false);
                    playingOraItem.setPlayEvaluationProgress(0);
                } else {
                    playingOraItem.setPlayAudio(false);
                    playingOraItem.setPlayAudioProgress(0);
                }
                adapter.notifyItemChanged(playingIndex);
            }
        }

        @Override
        public void onProgress(int what, double per, Object... params) {
            // Each progress callback writes the player position, in the player's time units, into
            // the row and redraws that row only.
            if (activity.isFinishing() || playingIndex < 0 || playingIndex >= adapter.getItemCount())
                return;
            OraItem playingOraItem = adapter.getItem(playingIndex);
            if (playingOraItem != null) {
                if (playingType == 2) {
                    playingOraItem.setPlayEvaluationProgress((int) audioPlayer.getCurrentPosition());
                } else {
                    playingOraItem.setPlayAudioProgress((int) audioPlayer.getCurrentPosition());
                }
                adapter.notifyItemChanged(playingIndex);
            }
        }

        @Override
        public void onPause(Object... params) {
            // A pause clears the playing state and resets progress to 0, and the record button
            // becomes usable again.
            if (activity.isFinishing() || playingIndex < 0 || playingIndex >= adapter.getItemCount())
                return;
            progressView.setEnabled(true);
            OraItem playingOraItem = adapter.getItem(playingIndex);
            if (playingOraItem != null) {
                if (playingType == 2) {
                    playingOraItem.setPlayEvaluation(false);
                    playingOraItem.setPlayEvaluationProgress(0);

                } else {
                    playingOraItem.setPlayAudio(false);
                    playingOraItem.setPlayAudioProgress(0);
                }
                adapter.notifyItemChanged(playingIndex);
            }
        }

        @Override
        public void onPlayComplete(Object... params) {
            // Row updates are skipped when the index is out of range, but the dialogue still
            // advances below.
            if (!activity.isFinishing() && playingIndex >= 0 && playingIndex < adapter.getItemCount()) {
                progressView.setEnabled(true);
                OraItem playingOraItem = adapter.getItem(playingIndex);
                if (playingOraItem != null) {
                    if (playingType == 2) {
                        playingOraItem.setPlayEvaluation(false);
                        playingOraItem.setPlayEvaluationProgress(0);
                    } else {
                        playingOraItem.setPlayAudio(false);
                        playingOraItem.setPlayAudioProgress(0);
                    }
                    adapter.notifyItemChanged(playingIndex);
                }
            }

            // In the dialogue, the end of a computer line starts the next line; in review,
            // playback only ends.
            if (!reviewing) {
                showNextDetail(); //下一句
            }
        }
    };

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int arg0, byte[] arg1) {

        }

        @Override
        public void onBeginOfSpeech() {
            // A speech start with no current line stops the evaluator instead of showing a timer.
            if (currentDetail == null && evaluator != null) {
                evaluator.stop();
            } else {
                // 显示剩余录音时间
                checkBox.setChecked(true);

                progressView.setMaxProgress(currentDetail.getReadTime());
                progressView.setProgress(currentDetail.getReadTime());
                findTextView(R.id.recording_msg).setText("正在说话...");

                // The read time is used as milliseconds; with a read time of 5000 the ring starts
                // at 5000 and every 200 ms tick sets it to the time left, down toward 0.
                countDownTimer = new CountDownTimer(currentDetail.getReadTime(), 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!activity.isFinishing())
                            progressView.setProgress((int) millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // A result that arrives after the view is destroyed is dropped.
            if (isLast && getView() != null) {
                // Only the final result is handled; stopping the timer and resetting the ring
                // prepares the controls for the next line.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                progressView.setMaxProgress(0);
                progressView.setProgress(0);

                checkBox.setChecked(false);
                findTextView(R.id.recording_msg).setText("等待中...");

                String xml = result.getResultString();

                ResultParser resultParser = new ResultParser();
                Result xmlResult = resultParser.parse(xml);

                // The row being scored is the last one, because the user row is added before
                // recording starts and no row is added until showNextDetail runs again.
                OraItem oraItem = adapter.getItem(adapter.getItemCount() - 1);
                oraItem.setEvaluationResult(xmlResult);
                // The parsed total is scaled by 20 and rounded up; a total of 4.31 gives 86.2 and
                // a stored score of 87.
                oraItem.setEvaluationSocre((int) Math.ceil(xmlResult.total_score * 20.0));
                oraItem.setContextSpannable(SentenceEvaluator.buildSpannable(activity, oraItem.getItem().getText(), xmlResult));

                // A scored line advances the dialogue, so a recording that fails never advances
                // it.
                showNextDetail();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (getView() == null) return;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            progressView.setMaxProgress(0);
            progressView.setProgress(0);

            checkBox.setChecked(false);
            // After an error the line is not advanced; currentDetail stays set, so tapping the
            // button records the same line again.
            findTextView(R.id.recording_msg).setText("点击重试...");

            String errStr = "评测失败：" + error.getPlainDescription(true);

            // Listed codes swap the default text, which carries the SDK description, for a fixed
            // message; any other code keeps the default.
            switch (error.getErrorCode()) {
                case 20006:
                    errStr = "请检查是否开启录音权限";
                    break;
                case 11401:
                    errStr = "无语音或音量太小";
                    break;
                case 11402:
                    errStr = "信噪比低或有效语音过短";
                    break;
                case 11403:
                    errStr = "评测失败";
                    break;
                case 11404:
                    errStr = "单词格式错误";
                    break;
                case 11405:
                case 11406:
                case 11407:
                    errStr = "评测失败";
                    break;
                case 11408:
                    errStr = "该内容无法评测";
                    break;
            }
            showToast(errStr);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onEndOfSpeech() {

        }
    };

    /**
     * Animates the text size 100, 60, 100 over one second; with a repeat count of 2 it runs three
     * times, about three seconds in all.
     */
    private void startCountdown(final TextView textView) {
        ValueAnimator anim = ObjectAnimator.ofFloat(textView, "textSize", 100, 60, 100);
        anim.setDuration(1000);
        anim.setRepeatCount(2);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(final Animator animation) {
                super.onAnimationRepeat(animation);
                // Two repeats lower the number from 3 to 2 and then to 1.
                countdownNumber--;
                textView.setText(countdownNumber + "");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!activity.isFinishing()) {
                    // Role B starts only if the activity is still alive; otherwise the session
                    // stays on the switch screen.
                    role = "B";
                    recyclerView.setVisibility(View.VISIBLE);
                    findView(R.id.role_switch).setVisibility(View.GONE);

                    detailIndex = -1;
                    adapter = null;

                    showNextDetail();

                }
            }
        });
        anim.start();
    }

    private void enterReviewMode() {
        // Rows are keyed by line id, so only user rows (view type 1) from both passes are
        // collected; a B row with the same id as an A row replaces it.
        Map<String, OraItem> oraItems = new HashMap<>();
        if (recordedItems != null) {
            for (int i = 0; i < recordedItems.size(); i++) {
                if (recordedItems.get(i).getItemViewType() == 1) {
                    oraItems.put(recordedItems.get(i).getItem().getId(), recordedItems.get(i));
                }
            }
        }
        // Rows of the current adapter are role B rows, since the adapter was rebuilt at the role
        // switch.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 1) {
                OraItem item = adapter.getItem(i);
                oraItems.put(item.getItem().getId(), item);
            }
        }
        // 回放的语音排序
        List<OraItem> reviewItems = new ArrayList<>();

        // Review keeps the script order and skips lines with no user row, so computer lines never
        // appear.
        for (int i = 0; i < exerciseItem.getWeiclassOralunitDetailList().size(); i++) {
            OralunitExerciseDetailItem item = exerciseItem.getWeiclassOralunitDetailList().get(i);
            if (oraItems.containsKey(item.getId())) {
                OraItem oraItem = oraItems.get(item.getId()).setItemViewType(2);
                reviewItems.add(oraItem);
            }
        }
        // Set before the new adapter is attached, so audio completing from now on never calls
        // showNextDetail.
        reviewing = true;

        // 设置用户录音回放
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        adapter = new OraExerciseAdapter(activity, reviewItems, new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final int type) {
                // Click type 0 opens the evaluation details, type 1 plays the original line audio,
                // and type 2 plays the user's recording if that file exists.
                if (adapter.getItem(position) != null && adapter.getItemViewType(position) == 2) {
                    OraItem item = adapter.getItem(position);
                    if (item != null) {
                        switch (type) {
                            case 0:
                                if (item.getEvaluationResult() != null) {
                                    Result result = item.getEvaluationResult();
                                    MyResultMsgDialog.show(activity, result.toString());
                                }
                                break;
                            case 1:
                                if (item.getItem() != null && !TextUtils.isEmpty(item.getItem().getMp3File()))
                                    playSegment(position, type, item.getItem().getMp3File());
                                break;
                            case 2:
                                // The recording file name is the save path joined directly with
                                // the line id, with no separator added.
                                if (FileUtils.exists(evaluatorPath + item.getItem().getId()))
                                    playSegment(position, type, evaluatorPath + item.getItem().getId());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Playback works as a toggle: the first play, or a tap on another clip, loads the new path,
     * while a tap on the loaded clip pauses or resumes it.
     */
    private void playSegment(int position, int type, String filePath) {
        if (audioPlayer == null)
            audioPlayer = new AudioPlayer(activity, audioListener);

        if (TextUtils.isEmpty(audioPlayer.getPath())) { // 第一次播放
            playingIndex = position;
            playingType = type;
            audioPlayer.setPath(filePath);
            audioPlayer.play();
        } else {
            // A resumed or paused clip keeps its earlier playingIndex and playingType.
            if (audioPlayer.getPath().equals(filePath)) { // 同一个音频
                if (audioPlayer.isPlaying()) { // 暂停
                    audioPlayer.pause();
                } else { // 继续播放
                    audioPlayer.play();
                }
            } else {  // 新的播放item
                // The current clip is paused before playingIndex and playingType point at the new
                // row.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                playingIndex = position;
                playingType = type;
                audioPlayer.setPath(filePath);
                audioPlayer.play();
            }
        }
    }
}
