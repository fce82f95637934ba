/*
 * Binds a mixed list of anniversary-activity rows to a RecyclerView, and each row's own view type
 * picks both the layout and the way convert fills it. Type 1 is a title row, 0 a dubbing row with
 * three round progress buttons (speech, evaluation, play), 2 another user's submitted recording, 3
 * a prize code row, and -1 and -2 are separators with nothing to bind. convert reads the playback
 * flags and progress values stored on each AnniversaryItem, so what a row shows depends only on
 * its item's fields at bind time. Clicks go to the one ItemClickListener as the row position plus
 * a per-row control number.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;

import java.util.List;

public class AnniversaryAdapter extends BaseRecyclerAdapter<AnniversaryItem> {

    /**
     * Receives clicks from every row; it may be null, and then each click handler does nothing.
     */
    ItemClickListener listener;

    public AnniversaryAdapter(Context context, List<AnniversaryItem> items, ItemClickListener clickListener) {
        super(context, items);
        listener = clickListener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // A view type not listed in the switch falls back to this layout.
        int layout = R.layout.book_item_template;
        switch (viewType) {
            case 1:
                layout = R.layout.tercentenary_title_item;
                break;
            case 0:
                layout = R.layout.tercentenary_evaluation_item;
                break;
            case 2:
                layout = R.layout.tercentenary_record_item;
                break;
            case 3:
                layout = R.layout.tercentenary_winning_item;
                break;
            case -1:
                layout = R.layout.list_segment_item;
                break;
            case -2:
                layout = R.layout.list_horizontal_line_item;
                break;
        }
        return layout;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type; the base type is used only when the data list is
        // empty.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, final AnniversaryItem item) {
        // Reads the type again from the item at this position, so the branch always matches the
        // layout chosen in getItemLayoutId.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                holder.getTextView(R.id.title_tv).setText(item.getTitle());
                holder.getTextView(R.id.sub_tv).setText(item.getSub());

                break;
            case 0:
                CircleProgressView speechBtn = holder.getView(R.id.speech_btn_speech);
                CircleProgressView evaluationBtn = holder.getView(R.id.speech_btn_evaluation);
                CircleProgressView evaluationPlayBtn = holder.getView(R.id.speech_btn_play);
                CheckBox speechCb = holder.getCheckBox(R.id.speech_cb_speech);
                CheckBox evaluationCb = holder.getCheckBox(R.id.speech_cb_evaluation);
                CheckBox evaluationPlayCb = holder.getCheckBox(R.id.speech_cb_play);
                speechCb.setChecked(item.isPlaySpeechAudio());
                evaluationCb.setChecked(item.isEvaluation());
                evaluationPlayCb.setChecked(item.isPlayEvaluation());

                // While active, the max is set only when it is positive, so zero or a negative
                // value leaves the button's earlier max in place. The item's progress is then
                // shown against that max. While inactive, progress drops to 0 and the progress and
                // background colours are reset.
                if (item.isPlaySpeechAudio()) {
                    if (item.getSpeechMaxProgress() > 0)
                        speechBtn.setMaxProgress(item.getSpeechMaxProgress());
                    speechBtn.setProgress(item.getSpeechProgress());
                } else {
                    speechBtn.setProgress(0);
                    speechBtn.setpColor(ContextCompat.getColor(context, R.color.red2));
                    speechBtn.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // Same active and inactive handling as the speech button, using the evaluation
                // progress fields.
                if (item.isEvaluation()) {
                    if (item.getEvaluationMaxProgress() > 0)
                        evaluationBtn.setMaxProgress(item.getEvaluationMaxProgress());
                    evaluationBtn.setProgress(item.getEvaluationProgress());
                } else {
                    evaluationBtn.setProgress(0);
                    evaluationBtn.setpColor(ContextCompat.getColor(context, R.color.red2));
                    evaluationBtn.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // Same pattern again, for replaying the evaluation.
                if (item.isPlayEvaluation()) {
                    if (item.getPlayEvaluationMaxProgress() > 0)
                        evaluationPlayBtn.setMaxProgress(item.getPlayEvaluationMaxProgress());
                    evaluationPlayBtn.setProgress(item.getPlayEvaluationProgress());
                } else {
                    evaluationPlayBtn.setProgress(0);
                    evaluationPlayBtn.setpColor(ContextCompat.getColor(context, R.color.red2));
                    evaluationPlayBtn.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                }

                // While any of the three audio actions is active, only the check states and
                // progress are refreshed in the holder that this row last fully bound. Text,
                // visibility and listeners stay from that bind.
                if ((item.isPlaySpeechAudio() || item.isEvaluation() || item.isPlayEvaluation()) && holder.itemView.getTag() == item) {
                    return;
                }
                // Tagging the view with its item is what lets the next bind of the same item,
                // while an action is active, stop after the progress updates above.
                holder.itemView.setTag(item);

                // When the flag is true the button box is shown and the join box hidden; the join
                // button's click below sets the flag to true.
                if (item.isHideJoinBox()) {
                    holder.getView(R.id.speech_btn_box).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tercentenary_join_box).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.speech_btn_box).setVisibility(View.GONE);
                    holder.getView(R.id.tercentenary_join_box).setVisibility(View.VISIBLE);
                }
                // A row without dubbing data keeps the visibility set above, but its text, score
                // and listeners are not bound.
                if (item.getDubbingItem() == null) {
                    return;
                }
                holder.getTextView(R.id.speech_content).setText(item.getDubbingItem().getContent());
                holder.getTextView(R.id.speech_translation).setText(item.getDubbingItem().getTranslate());

                // The score box is shown and the replay checkbox enabled only when the item has an
                // evaluation path. With no path, the score is hidden and replay cannot be checked.
                if (!TextUtils.isEmpty(item.getEvaluationPath())) {
                    holder.getTextView(R.id.score_tv).setText(item.getScore() + "");
                    holder.getView(R.id.score_box).setVisibility(View.VISIBLE);
                    //存在评测结果
                    holder.getCheckBox(R.id.speech_cb_play).setEnabled(true);
                } else {
                    holder.getView(R.id.score_box).setVisibility(View.GONE);
                    holder.getCheckBox(R.id.speech_cb_play).setEnabled(false);
                }
                // Each listener captures the position passed to this bind. Codes are 0 for speech,
                // 1 for evaluation and 2 for play.
                holder.getView(R.id.speech_btn_speech).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 0);
                    }
                });
                holder.getView(R.id.speech_btn_evaluation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 1);
                    }
                });
                holder.getView(R.id.speech_btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 2);
                    }
                });
                // The join button sets the item's flag and swaps the two boxes at once without
                // calling the listener. Later binds then show the button box because of the flag.
                holder.getView(R.id.tercentenary_join_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setHideJoinBox(true);
                        holder.getView(R.id.speech_btn_box).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tercentenary_join_box).setVisibility(View.GONE);
                    }
                });

                break;
            case 2:
                // A record row without record data binds nothing, so the holder keeps whatever it
                // showed before.
                if (item.getRecordItem() == null) {
                    return;
                }
                CircleProgressView listenBtn = holder.getView(R.id.listen_btn_play);
                CheckBox listenCb = holder.getCheckBox(R.id.listen_cb);
                // The check state follows the playing flag on every bind, including the short
                // path.
                listenCb.setChecked(item.isPlayEvaluation());
                // While playing in the holder that this row last fully bound, the break also skips
                // rebinding the click listeners.
                if (item.isPlayEvaluation() && holder.itemView.getTag() == item) {
                    if (item.getPlayEvaluationMaxProgress() > 0) {
                        listenBtn.setMaxProgress(item.getPlayEvaluationMaxProgress());
                    }
                    listenBtn.setProgress(item.getPlayEvaluationProgress());
                    // while playing only the progress is refreshed
                    break;
                } else {
                    // Full bind: progress is reset, the default avatar is used when the photo URL
                    // is empty, and counts are shown as text. The item is then tagged so that the
                    // next bind while it plays takes the short path.
                    listenBtn.setProgress(0);
                    listenBtn.setBgColor(ContextCompat.getColor(context, R.color.transparent));
                    if (TextUtils.isEmpty(item.getRecordItem().getPuserPhoto())) {
                        holder.getImageView(R.id.user_iv).setImageResource(R.drawable.user_default);
                    } else {
                        ImageLoader.loadImage(context, holder.getImageView(R.id.user_iv), item.getRecordItem().getPuserPhoto());
                    }
                    holder.getTextView(R.id.name_tv).setText(item.getRecordItem().getPuserName());
                    holder.getTextView(R.id.date_tv).setText(item.getRecordItem().getCreateDate());
                    holder.getTextView(R.id.listen_tv).setText(item.getRecordItem().getListenCount() + "");
                    holder.getTextView(R.id.like_tv).setText(item.getRecordItem().getLikeCount() + "");
                    holder.getCheckBox(R.id.like_cb).setChecked(item.isLiked());
                    holder.itemView.setTag(item);
                }

                // Code 0 is the play button and code 1 the like box.
                holder.getView(R.id.listen_btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 0);
                    }
                });
                holder.getView(R.id.like_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 1);
                    }
                });
                break;
            case 3:
                // A prize row needs its luck record; code 0 is the copy button and code 1 the more
                // box.
                if (item.getLuckRecordItem() == null) {
                    return;
                }
                holder.getTextView(R.id.code_tv).setText(item.getLuckRecordItem().getCode());
                holder.getView(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 0);
                    }
                });
                holder.getView(R.id.more_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(position, 1);
                    }
                });
                break;
        }

    }

    // type tells which control inside the item was clicked
    public interface ItemClickListener {
        /**
         * The numbering of type is per row kind: 0 to 2 on dubbing rows, and 0 to 1 on record and
         * prize rows.
         */
        void onItemClick(int position, int type);
    }
}
