/*
 * Binds the OraItem rows of a dialogue. Type 0 is a left bubble with a girl or boy icon chosen by
 * read sex, type 1 a right bubble with the item's own image, and type 2 a practice row with two
 * progress rings, a translation and a score box; -1 is a segment and any other type a horizontal
 * line. Row state such as isPlayAudio, isPlayEvaluation, their progress values and the evaluation
 * result sits on each item. convert redraws every part from that state because recycled views keep
 * the previous row's values. Taps in the practice row report the bound position with an action
 * code: 0 for the score box, 1 for the speech button and 2 for the play button.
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
import com.evrovo.fhyy.microclass.exercise.model.OraItem;

import java.util.List;

/**
 * 对话习题列表的adapter
 */
public class OraExerciseAdapter extends BaseRecyclerAdapter<OraItem> {

    private com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener;

    /**
     * The listener may be null; each click handler checks it before calling.
     */
    public OraExerciseAdapter(Context context, List<OraItem> datas, com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener) {
        super(context, datas);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 0:
                layoutId = R.layout.exercise_ora_left_item;
                break;
            case 1:
                layoutId = R.layout.exercise_ora_right_item;
                break;
            case 2:
                layoutId = R.layout.ora_exercise_listen_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list uses the base class type; otherwise each item's own type selects both the
        // layout and the convert branch.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, OraItem item) {
        switch (getItemViewType(position)) {
            case 0:
                holder.getTextView(R.id.message_tv).setText(item.getItem().getText());
                // In this left bubble, read sex "A" shows the girl icon; the practice row further
                // down maps "A" to the boy icon.
                if (item.getItem().getReadSex().equals("A")) {
                    ImageLoader.loadImage(context, holder.getImageView(R.id.user_iv), R.drawable.icon_girl);
                } else {
                    ImageLoader.loadImage(context, holder.getImageView(R.id.user_iv), R.drawable.icon_boy);
                }
                break;
            case 1:
                holder.getTextView(R.id.message_tv).setText(item.getItem().getText());
                // The right bubble takes its picture from the OraItem itself rather than from its
                // nested item.
                ImageLoader.loadImage(context, holder.getImageView(R.id.user_iv), item.getImageUrl());
                break;
            case 2:
                //重置
                final CircleProgressView speechProgressView = holder.getView(R.id.speech_btn_speech);
                CircleProgressView playProgressView = holder.getView(R.id.speech_btn_play);
                // Both check boxes are set from the item flags on every bind, so a recycled row
                // cannot keep another row's state.
                holder.getCheckBox(R.id.speech_cb_speech).setChecked(item.isPlayAudio());
                holder.getCheckBox(R.id.speech_cb_play).setChecked(item.isPlayEvaluation());
                if (item.isPlayAudio()) {
                    // A max of zero or less leaves the ring's previous max in place. For example,
                    // max 40 with progress 10 sets the ring to 10 of 40.
                    if (item.getPlayAudioMaxProgress() > 0) {
                        speechProgressView.setMaxProgress(item.getPlayAudioMaxProgress());
                    }
                    speechProgressView.setProgress(item.getPlayAudioProgress());
                } else {
                    speechProgressView.setProgress(0);
                    speechProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    speechProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // The play ring follows the same rule from the evaluation-playback fields. When
                // idle, it goes back to zero, red on transparent.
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
                if (!item.isPlayAudio() && !item.isPlayEvaluation()) {
                    speechProgressView.setProgress(0);
                    playProgressView.setProgress(0);
                    speechProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    speechProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                    playProgressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    playProgressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // Listeners are rebound on every bind, so each click carries the position from
                // this row's latest bind.
                holder.getView(R.id.speech_btn_speech).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, 1);
                        }
                    }
                });
                holder.getView(R.id.speech_btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, 2);
                        }
                    }
                });

                // The plain sentence is set first; a highlighted version below may replace it when
                // an evaluation result exists.
                holder.getTextView(R.id.speech_content).setText(item.getItem().getText());
                holder.getTextView(R.id.speech_translation).setText(item.getItem().getTranslate());
                ImageLoader.loadImage(context, holder.getImageView(R.id.speech_headimage), item.getItem().getReadSex().equals("A") ? R.drawable.icon_boy : R.drawable.icon_girl);

                //重置
                holder.getView(R.id.speech_score_box).setVisibility(View.GONE);
                holder.getView(R.id.speech_score_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, 0);
                        }
                    }
                });

                if (item.getEvaluationResult() != null) {
                    holder.getView(R.id.speech_score_box).setVisibility(View.VISIBLE);

                    // A non-empty spannable replaces the plain sentence set above; an empty one
                    // keeps the plain text.
                    if (!TextUtils.isEmpty(item.getContextSpannable())) {
                        holder.getTextView(R.id.speech_content).setText(item.getContextSpannable());
                    }

                    // Scores below 70 replace the number with 加油 on an orange background, and 70
                    // or more keep the number on green. For example, 69 shows 加油 and 70 shows 70分.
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
        }
    }
}
