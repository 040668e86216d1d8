/*
 * Presenter contract that sends an order evaluation with ids, content, three rating strings and a
 * request map.
 */
package com.nordaro.tbmj.presenter;

import java.util.HashMap;

/**
 * 发送评论的接口
 */
public interface OrderEvaluationPresenter {
    void toSendEvaluate(String user_id, String order_id, String items_id, String content, String overall_evaluation, String business_environment, String merchant_services, HashMap<String, Object> requestBody);
}
