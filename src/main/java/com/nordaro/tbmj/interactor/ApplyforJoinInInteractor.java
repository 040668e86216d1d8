package com.nordaro.tbmj.interactor;

public interface ApplyforJoinInInteractor {
    /**
     * Both are Strings. Swapping storeName and remark still compiles, so mind the order.
     */
    void appforjoinin(String storeName, String remark);
}
