/*
 * Merchant detail screen acting as a MerchantView. It takes a BusinessItemResponse from the
 * extras, titles the toolbar with its store name and lists it through a MerchantDetailAdapter
 * backed by a shared MerchantItemEntity. A MerchantDetailPresenterImpl is asked once for the
 * detail item by the business id. showItem then adds that item to the same entity and rebuilds the
 * adapter.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.MerchantItemEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.presenter.impl.MerchantDetailPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.MerchantDetailAdapter;
import com.nordaro.tbmj.view.MerchantView;

/**
 * 【商家详情】 The parlour is shown at once; its recommended item fills in when the presenter
 * delivers one (on the interactor's worker thread).
 */
public class MerchantDetailActivity extends BaseActivity implements MerchantView {

    Toolbar mToolbar;
    RecyclerView mRecyclerView;

    /**
     * Must arrive in the extras under "businessItemResponse"; initViewsAndEvents reads its store
     * name and id at once, so a missing extra fails there.
     */
    private BusinessItemResponse mBusinessItemResponse;
    /**
     * Shared by every adapter built here; showItem adds to it rather than replacing it, so the
     * business part set at start stays.
     */
    private MerchantItemEntity mMerchantItemEntity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBusinessItemResponse = (BusinessItemResponse) extras.getSerializable("businessItemResponse");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_merchant_detail;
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
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_merchant);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setSupportActionBar because this class's setTitle writes to the support
        // action bar.
        setTitle(mBusinessItemResponse.getStore_name());
        mMerchantItemEntity = new MerchantItemEntity();
        mMerchantItemEntity.setBusinessItemResponse(mBusinessItemResponse);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MerchantDetailAdapter(this, mMerchantItemEntity));
        // The presenter is created for this single request and not stored; results come back only
        // through showItem.
        new MerchantDetailPresenterImpl(this, this).getMerchantDetailItemData(mBusinessItemResponse.getId());
    }

    @Override
    public void showItem(final SendDeskItemResponse sendDeskItemResponse) {
        // RecyclerView changes must happen on the main thread, so the update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMerchantItemEntity.setSendDeskItemResponse(sendDeskItemResponse);
                // A new adapter, not a rebind: the adapter hides the empty item row and never shows it again.
                mRecyclerView.setAdapter(new MerchantDetailAdapter(MerchantDetailActivity.this, mMerchantItemEntity));
            }
        });
    }

    /**
     * Routes a String title to the support action bar, which exists only after
     * setSupportActionBar.
     */
    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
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
