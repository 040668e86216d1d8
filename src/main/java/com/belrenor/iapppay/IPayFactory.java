/*
 * Contract for factories that create IPay entries and offer a printlog hook.
 */
package com.belrenor.iapppay;

public interface IPayFactory {
    public void printlog();
    public IPay createPayEntry();
}
