/*
 * Loads one page of orders for a list screen by posting the caller's request map to the given
 * endpoint and passing the parsed list to the view. isSwipeRefresh decides which indicator is in
 * use, a loading view when true and the refresh control when false, and every reply ends that same
 * indicator.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmj.bean.ResponceOrderList;
import com.nordaro.tbmj.presenter.OrderListPresenter;
import com.nordaro.tbmj.utils.CommonRequest;
import com.nordaro.tbmj.view.OrderListView;

import java.util.HashMap;

public class OrderListPresenterImpl implements OrderListPresenter<HashMap<String, Object>> {
    Context context;
    OrderListView view;
    Gson gson = new GsonBuilder().create();

    public OrderListPresenterImpl(Context context, OrderListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadListData(String requestTag, int event_tag, final HashMap<String, Object> requestEntity, int page, final boolean isSwipeRefresh) {
        if (isSwipeRefresh) {
            view.showLoading("正在加载数据");
        }
        new CommonRequest(requestTag, requestEntity) {
            @Override
            public void onSuccess(String out) {
                if (isSwipeRefresh) {
                    view.hideLoading();
                } else {
                    view.cancleRefresh();
                }
                // An empty body stops the loading indicator but leaves the list unchanged. A
                // malformed one fails.
                if (out != null && !"".equals(out)) {
                    try {
                        ResponceOrderList res = gson.fromJson(out, ResponceOrderList.class);
                        // The page is read from the map's "p" entry, which must hold an Integer or
                        // the cast throws; the view gets it alongside the parsed rows.
                        view.showOrderList(res, (Integer) requestEntity.get("p"));
                    } catch (JsonSyntaxException e) {
                        // A parse failure reuses onFailed, with the Gson message as the error
                        // text.
                        onFailed(requestEntity, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                // A failure during a swipe refresh gets the error view. Any other load gets a
                // toast and ends through cancleRefresh.
                if (isSwipeRefresh) {
                    view.hideLoading();
                    view.showError(resmsg);
                } else {
                    view.cancleRefresh();
                    view.showToastMsg(resmsg);
                }
            }
        }.request();
    }

    @Override
    public void onItemClick(int position, ResponceOrderList detail) {

    }
}
