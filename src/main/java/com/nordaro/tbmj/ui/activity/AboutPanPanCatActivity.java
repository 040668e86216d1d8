/*
 * Shows the about screen: a toolbar with an up button, the app version, an introduction row, a
 * phone row and a share image. initViewsAndEvents injects the views, sets this activity as the
 * click listener of the three clickable views, and builds the share presenter from UMShareAPI.
 * onClick then picks the action by view id. The remaining overrides return empty values or false.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.umeng.socialize.UMShareAPI;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.presenter.impl.TBSharePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.GetApplicationInformationUtil;

/**
 * 【关于盼盼猫】
 */
public class AboutPanPanCatActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_about_jianjie)
    RelativeLayout mJianjieLayout;
    @InjectView(R.id.id_about_tel)
    RelativeLayout mTelLayout;
    @InjectView(R.id.id_about_share)
    ImageView mShareImageView;
    @InjectView(R.id.tv_version)
    TextView tv_version;

    /**
     * Built in initViewsAndEvents, after the click listeners are attached, and used only by the
     * share branch of onClick.
     */
    private UMShareAPI mUmShareAPI;
    private TBSharePresenterImpl mTbSharePresenter;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_pan_pan_cat;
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
        // Must run first, because every later line uses the injected fields.
        ButterKnife.inject(this);
        mToolbar.setTitle("关于盼盼猫");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The text is the prefix 盼盼猫: followed by the version name, so a version name of 1.2 shows
        // as 盼盼猫:1.2.
        tv_version.setText("盼盼猫:"+ GetApplicationInformationUtil.getVersionName(this));
        mJianjieLayout.setOnClickListener(this);
        mTelLayout.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);

        // The presenter keeps this activity and this UMShareAPI instance for every share call.
        mUmShareAPI = UMShareAPI.get(this);
        mTbSharePresenter = new TBSharePresenterImpl(this,mUmShareAPI);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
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
    public void onClick(View v) {
        Intent mIntent;
        Intent callTelIntent;
        // Clicks from views other than the three registered ids fall through and do nothing.
        switch (v.getId()){
            case R.id.id_about_share:
                //分享
                mTbSharePresenter.doShareAction("我发现一款APP叫盼盼猫，感觉很不错。","http://203.0.113.80/appdownload/panpanlogo.jpg");
                break;
            case R.id.id_about_jianjie:
                //跳转到简介页面
                mIntent = new Intent(this, PanPanCatIntroduceActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_about_tel:
                //启动拨打电话功能
                callTelIntent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so it needs no call permission.
                callTelIntent.setAction(Intent.ACTION_DIAL);
                callTelIntent.setData(Uri.parse("tel:000-00000000"));
                mContext.startActivity(callTelIntent);
                break;
        }
    }
}
