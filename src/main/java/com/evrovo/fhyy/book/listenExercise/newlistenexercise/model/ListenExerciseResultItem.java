/*
 * One cell of a homework result: whether the question was answered and whether it was right, both
 * false until set; the setters return this for chaining.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise.model;

/**
 * 作业结果中的一格：是否作答、是否答对
 */
public class ListenExerciseResultItem {

    private boolean answer;

    /**
     * Kept separate from answer, so an unanswered cell can be told apart from a wrong one.
     */
    private boolean right;

    public boolean isAnswer() {
        return answer;
    }

    public ListenExerciseResultItem setAnswer(boolean answer) {
        this.answer = answer;
        return this;
    }

    public boolean isRight() {
        return right;
    }

    public ListenExerciseResultItem setRight(boolean right) {
        this.right = right;
        return this;
    }
}
