/*
 * Does not extend BaseView. It declares its own loading show/close pair, a callback with shop
 * evaluation data, and an error dialog.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;

public interface EvaluateView{

    void showLoading();

    void closeLoading();

    void refreshShopDetailData(ShopEvaluateEntityResponse shopEvaluateEntityResponse );

    void showErrorOrExceptionDialog(String error);
}
