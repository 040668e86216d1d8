/*
 * Implements IPayFactory: each createPayEntry call returns a fresh WxPay, and printlog does
 * nothing.
 */
package com.belrenor.apppay.wx;

import com.belrenor.iapppay.IPay;
import com.belrenor.iapppay.IPayFactory;

public class WxFactory implements IPayFactory {
    @Override
    public void printlog() {

    }

    @Override
    public IPay createPayEntry() {
        return new WxPay();
    }
}
