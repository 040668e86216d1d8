package com.nordaro.tbmj.interactor;

import java.util.HashMap;

public interface OrderEvaluationInteractor {
    /**
     * Seven String arguments come before requestBody, whose values are typed Object.
     */
    void getSendEvaluateResult(String orderId, String itemId, String evaluateScore, String evaluateSummary, String strOverAllEvaluate, String userId,
                               String etContent, HashMap<String, Object> requestBody);
}
