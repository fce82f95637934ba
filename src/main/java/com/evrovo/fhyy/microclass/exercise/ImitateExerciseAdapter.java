/*
 * Binds ImitateItem rows to layouts by each item's own view type: -1 a segment, 1 and 2 a title
 * text filled with either the nested item's title or its body text, 3 a picture, 4 an audio button
 * with a progress ring, 5 a recording control, and a horizontal line for any other type. Playback
 * state lives on the items (isPlayAudio, progress and max progress), so the ring and the timer
 * change only when a row is bound again with new item values. convert redraws that state on every
 * bind because recycled views keep what the previous row left. Taps on the audio button and the
 * recording control both reach the listener as the bound position with action 0.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.exercise.model.ImitateItem;

import java.util.List;

/**
 * 模仿练习列表的adapter
 */
public class ImitateExerciseAdapter extends BaseRecyclerAdapter<ImitateItem> {

    private int itemWidth = 0;

    public ImitateExerciseAdapter(Context context, List<ImitateItem> datas, com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener) {
        super(context, datas);
        this.listener = listener;
        // The picture width is the screen width passed through CommonUtils.divide with 2.0 and
        // 1.0. It is computed once here and reused for every picture row.
        itemWidth = CommonUtils.divide(CommonUtils.getScreenWidth(this.context), 2.0, 1.0);
    }

    com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener;

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 1:
                layoutId = R.layout.simple_txt_title_item;
                break;
            case 2:
                layoutId = R.layout.simple_txt_title_item;
                break;
            case 3:
                layoutId = R.layout.simple_pic_item;
                break;
            case 4:
                layoutId = R.layout.simple_audio_item;
                break;
            case 5:
                layoutId = R.layout.voice_exercise_listen_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base class type; otherwise the item's own type is used,
        // and convert reads it again to choose what to fill.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, ImitateItem item) {
        switch (getItemViewType(position)) {
            case 1: //标题
                // Types 1 to 3 read from the nested item and set nothing when it is null.
                if (item.getItem() != null) {
                    holder.getTextView(R.id.title_tv).setText(item.getItem().getTitle());
                }
                break;
            case 2: //文本
                if (item.getItem() != null) {
                    holder.getTextView(R.id.title_tv).setText(item.getItem().getText());
                }
                break;
            case 3://图片
                if (item.getItem() != null) {
                    // Only the width is forced here; the height keeps whatever its layout params
                    // already hold.
                    if (holder.getImageView(R.id.pic_iv).getLayoutParams().width != itemWidth) {
                        holder.getImageView(R.id.pic_iv).getLayoutParams().width = itemWidth;
                    }
                    ImageLoader.loadImage(context, holder.getImageView(R.id.pic_iv), item.getItem().getTextImg());
                }

                break;
            case 4://音频
                final CircleProgressView progressView = holder.getView(R.id.play_btn);
                // The check box mirrors the playing flag on every bind, so a recycled row never
                // keeps another row's checked state.
                holder.getCheckBox(R.id.play_cb).setChecked(item.isPlayAudio());
                if (item.isPlayAudio()) {
                    // A max of zero or less is ignored, and the ring keeps its previous max. For
                    // example, max 30 and progress 12 set the ring to 12 of 30.
                    if (item.getPlayAudioMaxProgress() > 0) {
                        progressView.setMaxProgress(item.getPlayAudioMaxProgress());
                    }
                    progressView.setProgress(item.getPlayAudioProgress());
                } else {
                    // Stopped rows reset the ring to zero, red on transparent.
                    progressView.setProgress(0);
                    progressView.setpColor(ContextCompat.getColor(context, R.color.red2));
                    progressView.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }
                // The click listener reports this position with action 0, playing or not.
                holder.getView(R.id.play_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener !=null){
                            listener.onItemClick(position, 0);
                        }
                    }
                });

                break;
            case 5://录音按钮
                if (item.isPlayAudio()) {
                    // The drawable id is kept as a tag on the icon view, so repeated binds while
                    // playing load white_sound only once. A missing tag counts as a different
                    // drawable and triggers the load.
                    if (holder.getImageView(R.id.iv_sound).getTag(R.id.iv_sound) == null || (int) holder.getImageView(R.id.iv_sound).getTag(R.id.iv_sound) != R.drawable.white_sound) {
                        holder.getImageView(R.id.iv_sound).setTag(R.id.iv_sound, R.drawable.white_sound);
                        ImageLoader.loadImage(context, holder.getImageView(R.id.iv_sound), R.drawable.white_sound);
                    }
                    // Progress is shown as a number followed by two apostrophes; for example, 12
                    // becomes 12''.
                    holder.getTextView(R.id.time_tv).setText(item.getPlayAudioProgress() + "''");
                } else {
                    //重置
                    holder.getView(R.id.speech_score_box).setVisibility(View.GONE);
                    holder.getTextView(R.id.time_tv).setText("");
                    holder.getImageView(R.id.iv_sound).setTag(R.id.iv_sound, R.drawable.icon_yuyin);
                    ImageLoader.loadImage(context, holder.getImageView(R.id.speech_headimage), item.getTitle());
                    ImageLoader.loadImage(context, holder.getImageView(R.id.iv_sound), R.drawable.icon_yuyin);
                }
                // A tap on the controller area reports this position with action 0, the same
                // action the audio button uses.
                holder.getView(R.id.controller).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, 0);
                        }
                    }
                });
                break;
        }
    }
}
