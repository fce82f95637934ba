package com.evrovo.fhyy.book.listenExercise.newlistenexercise;

import com.evrovo.fhyy.book.bean.QuestionItem;

/**
 * 听力题页的宿主（ExerciseActivity）
 */
public interface ListenExerciseListener {

    /**
     * 作答已锁定（交卷后查看），此时点击不再改答案
     */
    boolean isAnswerLocked();

    /**
     * 当前题的作答变化；answered 为是否已答完
     */
    void onAnswerChanged(boolean answered);

    /**
     * 点了第 page 页题目 question 第 position 行的播放按钮
     */
    void onOptionClick(int page, QuestionItem question, int position);

    /**
     * 跳到某页（超出范围的取最近的一页）
     */
    void setPageClamped(int page);

    /**
     * 提交作答
     */
    void submitAnswers();

    boolean isSubmittable();
}
