/*
 * Order detail screen that picks one of two OrderDeatilPresenter implementations from the order
 * status and person extras, then lets that presenter build the content. The presenter receives
 * this activity. getOrderId and showToastMsg are public so that code holding the activity can use
 * them, and getLoadingTargetView offers the content frame.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.presenter.OrderDeatilPresenter;
import com.nordaro.tbmj.presenter.impl.OrderDetailInUsePresenterImpl;
import com.nordaro.tbmj.presenter.impl.OrderDetailOutUsePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;

/**
 * 【订单详情】 The presenter fills the content frame. A paid, not yet used order ("2") that still
 * misses players ("person" = treemissone, not "0") is a table I opened: it lists the applicants.
 * Every other order shows its ticket with the QR code.
 */
public class OrderDetailActivity extends BaseActivity {

    Toolbar mToolbar;
    FrameLayout mContent;

    /**
     * All three come from the extras as strings, under the keys "id", "orderstatus" and "person";
     * a missing key leaves the field null.
     */
    private String mOrderId;
    private String mOrderStatus;
    private String mPerson;
    private OrderDeatilPresenter mOrderDetailPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mOrderId = extras.getString("id");
        mOrderStatus = extras.getString("orderstatus");
        mPerson = extras.getString("person");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Null until initViewsAndEvents looks the frame up.
        return mContent;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mContent = (FrameLayout) findViewById(R.id.content);
        mToolbar.setTitle("订单详情");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Worked cases: status "2" with person "3" takes the in-use branch. Status "2" with person
        // "0", empty or null takes the out-use branch, and so does status "1" with any person.
        if ("2".equals(mOrderStatus) && mPerson != null && !"".equals(mPerson) && !"0".equals(mPerson)) {
            mOrderDetailPresenter = new OrderDetailInUsePresenterImpl(this);
        } else {
            mOrderDetailPresenter = new OrderDetailOutUsePresenterImpl(this);
        }
        // Called only after the toolbar and frame are set, so both are in place when the presenter
        // starts.
        mOrderDetailPresenter.initViewAndEvent();
    }

    /**
     * Returns the raw "id" extra, or null if it was missing.
     */
    public String getOrderId() {
        return mOrderId;
    }

    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
