/*
 * IPay implementation whose print call only writes one debug log line.
 */
package com.belrenor.apppay.wx;

import android.util.Log;

import com.belrenor.iapppay.IPay;

public class WxPay implements IPay {

    @Override
    public void print() {
        Log.d("WxPay", "pay entry: WeChat pay");
    }
}
