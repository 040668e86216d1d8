package com.nordaro.tbmj.interactor;

public interface SubmitOrderInteractor {
    /**
     * The ints hours, treemissone and itemsId sit between contactPhone and nickname; keep this order.
     */
    void submitOrder(int uid,String orderTime,String contactPhone,int hours,int treemissone,int itemsId,String nickname,String orderCity);
}
