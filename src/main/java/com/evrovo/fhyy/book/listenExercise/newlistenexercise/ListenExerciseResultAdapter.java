/*
 * Binds each result item to one square checkbox labelled with its 1-based row number. The box is
 * checked by isAnswer, or by isRight once setShowCorrectness(true) has been called.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise;

import android.content.Context;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseResultItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 作业结果
 */

public class ListenExerciseResultAdapter  extends BaseRecyclerAdapter<ListenExerciseResultItem>{

    /**
     * Setting this only stores the flag. Rows already bound keep their check state until they are
     * bound again.
     */
    boolean showCorrectness;

    public void setShowCorrectness(boolean showCorrectness) {
        this.showCorrectness = showCorrectness;
    }
    int cbSize;
    public ListenExerciseResultAdapter(Context mContext, List<ListenExerciseResultItem> mList) {
        super(mContext, mList);
        // The screen width less 20 dp is passed to divide with divisor 5, and another 20 dp is
        // taken off the result to give the checkbox side in pixels.
        int width = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext,20);
        cbSize= (CommonUtils.divide(width,5,1)-CommonUtils.dpToPx(mContext,20));

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.listenexercise_result_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, ListenExerciseResultItem item) {
        // Position 0 shows "1", position 1 shows "2", and so on.
        holder.getCheckBox(R.id.result_cb).setText(""+(position+1));
        if(holder.getCheckBox(R.id.result_cb).getLayoutParams().width!=cbSize){
            holder.getCheckBox(R.id.result_cb).getLayoutParams().width = cbSize;
            holder.getCheckBox(R.id.result_cb).getLayoutParams().height = cbSize;
        }
        if(showCorrectness){
            holder.getCheckBox(R.id.result_cb).setChecked(item.isRight());
        }else{
            holder.getCheckBox(R.id.result_cb).setChecked(item.isAnswer());
        }
    }
}
