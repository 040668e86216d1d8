/*
 * Adds to BaseView one callback taking shop evaluation data.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;

public interface ShopDetailView extends BaseView{
    void refreshShopDetailData(ShopEvaluateEntityResponse shopEvaluateEntityResponse );
}
