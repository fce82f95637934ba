// Stand-in for iFlytek's speech SDK (com.iflytek.cloud): an evaluation result, the result XML as text.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
