/*
 * Contract for a pay entry made by an IPayFactory, exposing only print.
 */
package com.belrenor.iapppay;

public interface IPay {
    public void print();
}
