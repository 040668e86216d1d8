/*
 * Static page with a toolbar and an up button over the layout from getContentViewLayoutID.
 * MyWalletActivity reuses all of this and only swaps the layout id. No extras, events or network
 * changes are handled.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;

/**
 * 【盼盼猫介绍】 A plain text introduction of the app.
 */
public class PanPanCatIntroduceActivity extends BaseActivity {

    Toolbar mToolbar;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Subclasses override this to show other content under the same toolbar, as MyWalletActivity
     * does.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pan_pan_cat_introduce;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Only wires the toolbar; the up arrow relies on setSupportActionBar having run first, since
     * getSupportActionBar is null before it.
     */
    @Override
    protected void initViewsAndEvents() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
