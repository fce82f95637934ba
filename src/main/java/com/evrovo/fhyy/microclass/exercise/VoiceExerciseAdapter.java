/*
 * Binds VoiceItem rows for a speech exercise. Type 0 is a sentence card with translation, head
 * icon and score box, and type 1 a control row with three progress rings for speech, evaluation
 * and playback; -1 is a segment and any other type a horizontal line. Each ring and check box is
 * drawn from flags and progress values kept on the item, so a ring moves only when its row is
 * bound again with new values. Every bind rewrites all of that state because recycled views keep
 * the previous row's values. Taps go to OnExerciseActionListener with the position from the latest
 * bind, and the two display flags are fixed at construction.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.exercise.model.VoiceItem;

import java.util.List;

/**
 * 语音评测习题列表的adapter
 */
public class VoiceExerciseAdapter extends BaseRecyclerAdapter<VoiceItem> {

    /**
     * The listener may be null; each click handler checks it before calling.
     */
    OnExerciseActionListener listener;

    /**
     * onScoreClick is for the score box, onSpeechClick for speech_btn_speech, onEvaluationClick for
     * speech_btn_evaluation and onPlayClick for speech_btn_play; each receives the bound
     * position.
     */
    public interface OnExerciseActionListener {
        void onScoreClick(int position);

        void onSpeechClick(int position);

        void onEvaluationClick(int position);

        void onPlayClick(int position);
    }

    /**
     * These defaults are always overwritten by the constructor, and no setter changes them later.
     */
    boolean showTranslation = true;
    boolean hideContent = false;

    public VoiceExerciseAdapter(Context context, List<VoiceItem> datas, boolean showTranslation, boolean hideContent, OnExerciseActionListener listener) {
        super(context, datas);
        this.showTranslation = showTranslation;
        this.hideContent = hideContent;
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 0: //标题
                layoutId = R.layout.voice_exercise_title_item;
                break;
            case 1://习题
                layoutId = R.layout.voice_exercise_item;
                break;
            case 2://录音按钮
                layoutId = R.layout.voice_exercise_listen_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base class type; otherwise each item's own type picks
        // the layout and the convert branch.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, VoiceItem item) {
        switch (getItemViewType(position)) {
            case 0:
                holder.getTextView(R.id.speech_content).setText(item.getItem().getText());
                holder.getTextView(R.id.speech_translation).setText(item.getItem().getTranslate());

                // A hidden translation is GONE and frees its space, while hidden content is
                // INVISIBLE and keeps its space in the card.
                holder.getTextView(R.id.speech_translation).setVisibility(showTranslation ? View.VISIBLE : View.GONE);
                holder.getTextView(R.id.speech_content).setVisibility(hideContent ? View.INVISIBLE : View.VISIBLE);

                // Read sex "A" loads the boy icon, and any other value loads the girl icon.
                ImageLoader.loadImage(context, holder.getImageView(R.id.speech_headimage), item.getItem().getReadSex().equals("A") ? R.drawable.icon_boy : R.drawable.icon_girl);

                //重置
                holder.getView(R.id.speech_score_box).setVisibility(View.GONE);
                holder.getView(R.id.speech_score_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onScoreClick(position);
                        }
                    }
                });

                if (item.getEvaluationResult() != null) {
                    holder.getView(R.id.speech_score_box).setVisibility(View.VISIBLE);

                    // A non-empty spannable replaces the plain text just set; the visibility
                    // chosen by hideContent stays in force on the same view.
                    if (!TextUtils.isEmpty(item.getContextSpannable())) {
                        holder.getTextView(R.id.speech_content).setText(item.getContextSpannable());
                    }

                    // Scores below 70 replace the number with 加油 on orange. For example, 69 shows
                    // 加油, while 70 shows 70分 on green.
                    holder.getTextView(R.id.score_tv).setText(item.getEvaluationSocre() + "分");
                    if (item.getEvaluationSocre() < 70) {
                        holder.getTextView(R.id.score_tv).setText("加油");
                        holder.getView(R.id.speech_score_box).setBackgroundResource(R.drawable.semi_circle_orange_bg);
                    } else {
                        holder.getView(R.id.speech_score_box).setBackgroundResource(R.drawable.semi_circle_green_bg);
                    }
                } else {
                    holder.getView(R.id.speech_score_box).setVisibility(View.GONE);
                }

                break;
            case 1:
                //重置
                CircleProgressView speechProgressView = holder.getView(R.id.speech_btn_speech);
                CircleProgressView evaluationProgressview = holder.getView(R.id.speech_btn_evaluation);
                CircleProgressView playProgressView = holder.getView(R.id.speech_btn_play);
                // All three check boxes mirror the item flags on every bind, so a recycled row
                // cannot show another row's state.
                holder.getCheckBox(R.id.speech_cb_speech).setChecked(item.isPlayAudio());
                holder.getCheckBox(R.id.speech_cb_evaluation).setChecked(item.isEvaluation());
                holder.getCheckBox(R.id.speech_cb_play).setChecked(item.isPlayEvaluation());
                if (item.isPlayAudio()) {
                    // A max of zero or less keeps the ring's previous max. Otherwise, for example,
                    // max 50 with progress 20 sets the ring to 20 of 50.
                    if (item.getPlayAudioMaxProgress() > 0) {
                        speechProgressView.setMaxProgress(item.getPlayAudioMaxProgress());
                    }
                    speechProgressView.setProgress(item.getPlayAudioProgress());
                } else {
                    speechProgressView.setProgress(0);
                    speechProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    speechProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }
                // The evaluation ring follows the same rule from the evaluation fields. When not
                // evaluating, it goes back to zero, red on transparent.
                if (item.isEvaluation()) {
                    if (item.getEvaluationMaxProgress() > 0) {
                        evaluationProgressview.setMaxProgress(item.getEvaluationMaxProgress());
                    }
                    evaluationProgressview.setProgress(item.getEvaluationProgress());
                } else {
                    evaluationProgressview.setProgress(0);
                    evaluationProgressview.setpColor(ContextCompat.getColor(context, R.color.red2));
                    evaluationProgressview.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }
                // The play ring uses the evaluation-playback fields in the same way.
                if (item.isPlayEvaluation()) {
                    if (item.getPlayEvaluationMaxProgress() > 0) {
                        playProgressView.setMaxProgress(item.getPlayEvaluationMaxProgress());
                    }
                    playProgressView.setProgress(item.getPlayEvaluationProgress());
                } else {
                    playProgressView.setProgress(0);
                    playProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    playProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                //重置
                if (!item.isPlayAudio() && !item.isEvaluation() && !item.isPlayEvaluation()) {
                    speechProgressView.setProgress(0);
                    evaluationProgressview.setProgress(0);
                    playProgressView.setProgress(0);
                    speechProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    speechProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                    evaluationProgressview.setpColor(ContextCompat.getColor(context, R.color.red2));
                    evaluationProgressview.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                    playProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    playProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // Each button maps to its own listener method. Rebinding replaces the handlers, so
                // the position reported is the one from the latest bind.
                holder.getView(R.id.speech_btn_speech).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSpeechClick(position);
                        }
                    }
                });
                holder.getView(R.id.speech_btn_evaluation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEvaluationClick(position);
                        }
                    }
                });
                holder.getView(R.id.speech_btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPlayClick(position);
                        }
                    }
                });
                break;
        }
    }
}
