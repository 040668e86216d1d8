package com.nordaro.tbmj.presenter;

import java.util.HashMap;

/**
 * 发送评论的接口
 */
public interface OrderEvaluationPresenter {
    void toSendEvaluate(String user_id, String comes_to_num, String food_fraction, String kouwei_fraction, String zhuangxiu_fraction, String content, String img_resource, HashMap<String, Object> requestBody);
}
