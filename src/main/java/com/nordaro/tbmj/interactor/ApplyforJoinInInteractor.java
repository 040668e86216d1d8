package com.nordaro.tbmj.interactor;

public interface ApplyforJoinInInteractor {
    /**
     * Both are Strings. Swapping memberId and orderId still compiles, so mind the order.
     */
    void appforjoinin(String memberId, String orderId);
}
