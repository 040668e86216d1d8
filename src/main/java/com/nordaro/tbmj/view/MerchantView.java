/*
 * Declares one callback taking item response data and one that sets a title text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.SendDeskItemResponse;

public interface MerchantView{
    void showItem(SendDeskItemResponse sendDeskItemResponse);
    void setTitle(String title);
}
