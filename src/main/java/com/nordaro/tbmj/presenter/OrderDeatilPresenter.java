/*
 * Order detail presenter that sets up views, loads details from a request map and shows a
 * ResponceOrderDetail.
 */
package com.nordaro.tbmj.presenter;

import com.nordaro.tbmj.bean.ResponceOrderDetail;

import java.util.HashMap;

public interface OrderDeatilPresenter {
    void initViewAndEvent();

    void LoadDetailInfo(HashMap<String, Object> requestMap);

    void  showDeatil(ResponceOrderDetail detail);
}
