/*
 * Payment screen acting as a WXPayView. It fills four text views from the OrderInfoEntity extra,
 * and the pay button sends the order id to a WXPayPresenterImpl. A successful reply reaches
 * getWXPayInfo, which creates an IPay through WxFactory and calls print. A failure reaches
 * regreshFail, which shows its message as a toast.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrenor.apppay.wx.WxFactory;
import com.belrenor.iapppay.IPay;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.bean.WXPayInfoEntity;
import com.nordaro.tbmj.presenter.impl.WXPayPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.TimeUtil;
import com.nordaro.tbmj.view.WXPayView;

/**
 * 【订单支付】 Shows the order and asks the pay script for the WeChat pay info. The WXPayView
 * callbacks arrive on the interactor's worker thread.
 */
public class PaymentOrderActivity extends BaseActivity implements WXPayView, View.OnClickListener {

    Toolbar mToolbar;
    TextView mNameTextView;
    TextView mTimeTextView;
    TextView mHoursTextView;
    TextView mTotalTextView;
    Button mPayButton;

    /**
     * Read from the "orderInfo" extra; initViewsAndEvents uses it at once, so the extra must be
     * present.
     */
    private OrderInfoEntity mOrderInfoEntity;
    private WXPayPresenterImpl mWXPayPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mOrderInfoEntity = (OrderInfoEntity) extras.getSerializable("orderInfo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_payment_order;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mNameTextView = (TextView) findViewById(R.id.tv_items_name);
        mTimeTextView = (TextView) findViewById(R.id.tv_order_time);
        mHoursTextView = (TextView) findViewById(R.id.tv_hours);
        mTotalTextView = (TextView) findViewById(R.id.tv_total_price);
        mPayButton = (Button) findViewById(R.id.btn_pay);
        mToolbar.setTitle("订单支付");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mNameTextView.setText(mOrderInfoEntity.getItems_name());
        // The order time goes through TimeUtil.timeStamp2Date with the pattern yyyy-MM-dd HH:mm:
        // year-month-day, then 24-hour time.
        mTimeTextView.setText("下单时间：" + TimeUtil.timeStamp2Date(mOrderInfoEntity.getOrder_addtime(), "yyyy-MM-dd HH:mm"));
        // Hours and total are concatenated as returned, so values 2 and 30 read 时长：2小时 and 合计：¥30.
        mHoursTextView.setText("时长：" + mOrderInfoEntity.getHours() + "小时");
        mTotalTextView.setText("合计：¥" + mOrderInfoEntity.getTotal_price());
        mWXPayPresenter = new WXPayPresenterImpl(this);
        mPayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Each tap sends its own request with the same order id.
                mWXPayPresenter.getWXPayIndfo(mOrderInfoEntity.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void getWXPayInfo(WXPayInfoEntity wxPayInfoEntity) {
        // Both callbacks post to the main thread before touching the UI, and a fresh pay entry is
        // created on each successful reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The returned entry is used once for print; when it is the WxPay shown here,
                // print only writes a debug log line.
                IPay pay = new WxFactory().createPayEntry();
                pay.print();
            }
        });
    }

    @Override
    public void regreshFail(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error text from the presenter is shown as it is.
                showToast(error);
            }
        });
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
