/*
 * Sends one order review: seven String fields, then a HashMap of further request values. The call
 * returns nothing.
 */
package com.nordaro.tbmj.interactor;

import java.util.HashMap;

public interface OrderEvaluationInteractor {
    void getSendEvaluateResult(String uid, String orderId, String itemsId, String evaluationContent, String overallEvaluation, String businessEnvironment,
                               String merchantServices, HashMap<String, Object> requestBody);
}
