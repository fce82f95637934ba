/*
 * Binds the result page. Type 0 is a header with a correctness ring, a right-over-total count and
 * the time; type 1 is a square cell for each question; -1 is a segment and any other type a
 * horizontal line. The showAnswer flag, set at construction or through setShowAnswer, chooses
 * whether a cell's checked state shows right or wrong, or only answered or not. convert reads the
 * flag at bind time, so a change appears only as rows are bound again.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.exercise.model.ResultItem;

import java.util.List;

/**
 * 结果页列表adapter
 */
public class ResultAdapter extends BaseRecyclerAdapter<ResultItem> {
    boolean showAnswer;

    /**
     * Only stores the flag and redraws nothing; rows already on screen change when they are next
     * bound.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public ResultAdapter(Context context, List<ResultItem> datas, boolean showAnswer) {
        super(context, datas);
        this.showAnswer = showAnswer;
        // The cell side is the screen width passed through CommonUtils.divide with 5.0 and 1.0,
        // then reduced by 20dp below.
        itemWidth = CommonUtils.divide(CommonUtils.getScreenWidth(this.context), 5.0, 1.0);

        itemWidth = itemWidth - CommonUtils.dpToPx(this.context, 20);
    }

    private int itemWidth = 0;

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 0: //头部
                layoutId = R.layout.exercise_result_header_item;
                break;
            case 1://习题
                layoutId = R.layout.exercise_result_question_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base class type; otherwise the item's own type picks
        // header or question.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, ResultItem item) {
        switch (getItemViewType(position)) {
            case 0:
                CircleProgressView progressView = holder.getView(R.id.circle_progress_view);
                // The header ring always works on a 0 to 100 scale in green, so the percentage
                // below can be passed in directly.
                progressView.setMaxProgress(100);
                progressView.setpColor(ContextCompat.getColor(context, R.color.green5));
                // The percent correct is rounded up. For example, 7 right and 2 wrong give 7/9*100
                // = 77.8, shown as 78. With no answers at all, 0/0 is NaN, and the int cast turns
                // it into 0.
                int percnet = (int) Math.ceil((item.getRightNum() / (double) (item.getRightNum() + item.getWrongNum())) * 100);
                progressView.setProgress(percnet);

                holder.getTextView(R.id.progress_tv).setText(percnet + "");
                // The count reads right over total, for example 7/9.
                holder.getTextView(R.id.progress_num_tv).setText(item.getRightNum() + "/" + (item.getRightNum() + item.getWrongNum()));

                holder.getTextView(R.id.time_tv).setText(item.getTime());

                break;
            case 1:
                // Width and height are both set to the cell side, which keeps every cell square;
                // recycled cells that already match are skipped.
                if (holder.getCheckBox(R.id.result_cb).getLayoutParams().width != itemWidth) {
                    holder.getCheckBox(R.id.result_cb).getLayoutParams().width = itemWidth;
                    holder.getCheckBox(R.id.result_cb).getLayoutParams().height = itemWidth;
                }
                // The number shown is the question's page number, which stays right after the
                // summary header is inserted at position 0.
                holder.getCheckBox(R.id.result_cb).setText(item.getPageNo() + "");

                // With answers shown, checked means right and the text turns white. Otherwise,
                // checked means answered, and the text color is left as it was.
                if (showAnswer) {
                    holder.getCheckBox(R.id.result_cb).setBackgroundResource(R.drawable.exercise_result_answer_bg);
                    holder.getCheckBox(R.id.result_cb).setChecked(item.isRight());
                    holder.getCheckBox(R.id.result_cb).setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.getCheckBox(R.id.result_cb).setBackgroundResource(R.drawable.exercise_result_question_bg);
                    holder.getCheckBox(R.id.result_cb).setChecked(item.isAnswer());
                }
                break;
        }
    }
}
