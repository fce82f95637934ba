/*
 * Shows an answer card for a list of exercise questions as a five-column grid of numbered cells,
 * and handles submitting the answers. The host activity provides an ExerciseCallback: tapping a
 * cell asks it to select that question's page, and submitting asks it to lock the answers and
 * supplies the start time. On submit, a full-width summary row is inserted at the top, which
 * shifts every cell's click position by one.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.microclass.exercise.callback.ExerciseCallback;
import com.evrovo.fhyy.microclass.exercise.model.ResultItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ResultFragment extends BaseFragment {

    ExerciseCallback exerciseView;
    MRecyclerView recyclerView;
    ResultAdapter adapter;
    List<QuestionItem> questions;

    int spanCount = 5;

    boolean submitted = false;

    public static ResultFragment newInstance(List<QuestionItem> questions){
        ResultFragment resultFragment = new ResultFragment();
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList to go into the bundle, so callers must pass an ArrayList
        // of Parcelable items or the cast throws.
        bundle.putParcelableArrayList("listData", (ArrayList<? extends Parcelable>) questions);
        resultFragment.setArguments(bundle);
        return resultFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the callback only logs an error and leaves exerciseView null, which
            // every later use checks.
            exerciseView = (ExerciseCallback) context;
        } catch (ClassCastException e) {
            LogUtils.error("没有实现IExerciseView");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microclass_result_fragment;
    }

    @Override
    protected void initView(View view) {
        findView(R.id.submit_btn).setOnClickListener(this);
        recyclerView = findRecyclerView(R.id.recyclerview);
        questions = getArguments().getParcelableArrayList("listData");
    }

    @Override
    protected void initData() {

    }

    protected void initListener() {

    }

    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.submit_btn){
            //提交
            submitted = true;
            findView(R.id.submit_btn).setVisibility(View.GONE);
            if(exerciseView != null){
                exerciseView.lockAnswers();
            }
            // The adapter exists only after initRecycler has run from onFragmentVisible; without
            // it the answers are locked but no summary appears.
            if(adapter != null){
                //显示结果
                adapter.setShowAnswer(true);
                //计算正误率和用时
                int rightCount = 0;
                int wrongCount = 0;
                for(int i = 0; i< questions.size(); i++){
                    // A false isRight counts as wrong, so unanswered questions also count as wrong
                    // and the two counts sum to questions.size().
                    if(questions.get(i).isRight()){
                        rightCount = rightCount+1;
                    }else{
                        wrongCount = wrongCount+1;
                    }
                }
                Calendar endTime = Calendar.getInstance();
                String time = "";
                if(exerciseView != null){
                    long time1 = endTime.getTimeInMillis();
                    long time2 = exerciseView.getCalendar().getTimeInMillis();
                    // Whole seconds since the callback's start time: a start at 10:00:00.000 and a
                    // submit at 10:01:05.500 give 65500 ms, which becomes 65.
                    int  exactTime = (int)(time1-time2)/1000;
                    time = CommonUtils.formatTime(exactTime);
                }
                //添加结果View
                adapter.addItem(0,new ResultItem().setItemViewType(0).setSpanSize(spanCount).setRightNum(rightCount).setWrongNum(wrongCount).setTime(time));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onFragmentVisible() {
        // The cells copy each question's answered and right flags, so the grid is rebuilt each
        // time the card shows, until the answers are submitted.
        if (!submitted) {
            initRecycler();
        }
    }

    protected void initRecycler() {
        List<ResultItem> items = new ArrayList<>();
        if(questions != null){
            for(int i = 0; i< questions.size(); i++){
                // Each type 1 cell is numbered from 1 and takes one column, so twelve questions
                // fill rows of 5, 5 and 2.
                items.add(new ResultItem().setItemViewType(1).setPageNo(i + 1).setAnswer(questions.get(i).isAnswer()).setRight(questions.get(i).isRight()).setSpanSize(1));
            }
        }
        adapter = new ResultAdapter(context, items,submitted);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(submitted){
                    //已经提交（注意由于加了头部，position需要减去1）
                    if(position >0){
                        if(exerciseView != null){
                            exerciseView.selectPage(position-1);
                        }
                    }
                }else{
                    if(exerciseView != null){
                        exerciseView.selectPage(position);
                    }
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's own span size decides its width, which is what lets the summary row
                // span the full grid.
                return adapter.getItem(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
