/*
 * Declares a callback taking payment info and one taking an error text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.WXPayInfoEntity;

public interface WXPayView{
    void getWXPayInfo(WXPayInfoEntity wxPayInfoEntity);
    void regreshFail(String error);
}
