/*
 * Checks an order review and submits it through the interactor, which reports back to this
 * presenter as its loaded listener. The checks run in order: overall score, review text, then
 * network, and only the first one that fails shows a toast. A progress dialog opens just before
 * the request, and each callback closes it. The context is cast to OrderEvaluationActivity
 * throughout, so it must be that activity.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.interactor.impl.OrderEvaluationInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.OrderEvaluationPresenter;
import com.nordaro.tbmj.ui.activity.OrderEvaluationActivity;
import com.nordaro.tbmj.view.OrderEvaluationView;

import java.util.HashMap;

public class OrderEvaluationPresenterImpl implements OrderEvaluationPresenter, BaseSingleLoadedListener {

    private OrderEvaluationView orderEvaluationView;
    private OrderEvaluationInteractorImpl orderEvaluationInteractorImpl;
    private Context context;

    public OrderEvaluationPresenterImpl(OrderEvaluationView orderEvaluationView, Context context) {
        this.orderEvaluationView = orderEvaluationView;
        this.context = context;
        orderEvaluationInteractorImpl = new OrderEvaluationInteractorImpl(this, context);
    }

    @Override
    public void toSendEvaluate(String uid, String order_id, String Items_id, String evaluation_content, String overall_evaluation, String business_environment, String merchant_services, HashMap<String, Object> hashMap) {
        // The overall score arrives as text, and "0.0" means no score was given, which blocks
        // sending; a null value throws here.
        if (overall_evaluation.equals("0.0")) {
            Toast.makeText(context, "请给总体评价打分", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(evaluation_content)) {
            Toast.makeText(context, "请写点评", Toast.LENGTH_SHORT).show();
        } else if (NetUtils.isNetworkAvailable(context)) {
            ((OrderEvaluationActivity) context).showDislog();
            orderEvaluationInteractorImpl.getSendEvaluateResult(uid, order_id, Items_id, evaluation_content, overall_evaluation, business_environment, merchant_services, hashMap);
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object data) {
        ((OrderEvaluationActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //关闭dislog
                ((OrderEvaluationActivity) context).closeDialog();
                Toast.makeText(context, "发布成功", Toast.LENGTH_LONG).show();
                ((OrderEvaluationActivity) context).finish();
            }
        });
    }

    @Override
    public void onError(String msg) {
        ((OrderEvaluationActivity) context).closeDialog();
        ((OrderEvaluationActivity) context).showError(msg);
    }

    @Override
    public void onException(String msg) {
        ((OrderEvaluationActivity) context).closeDialog();
        ((OrderEvaluationActivity) context).showException(msg);
    }
}
