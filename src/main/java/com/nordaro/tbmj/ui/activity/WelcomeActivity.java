/*
 * Splash screen that starts a location lookup and, after a fixed 5 seconds, moves on to
 * HomeActivity. initViewsAndEvents posts the delayed task first, then creates the presenter and
 * starts the lookup. The presenter reports through refreshLocationInfo, which stores the entity
 * that the task reads later. When the task runs, it stops location, marks the entity as successful
 * or builds a fallback, stores it in the application, passes it in the intent under
 * "LocationEntity" and finishes.
 */
package com.nordaro.tbmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.presenter.impl.WelcomePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.view.WelcomeView;

public class WelcomeActivity extends BaseActivity implements WelcomeView {

    private static final String TAG = "WelcomeActivity";
    private WelcomePresenterImpl mWelcomePresenter;
    /**
     * Null until refreshLocationInfo delivers a result; the delayed task treats null as a failed
     * lookup.
     */
    private LocationEntity mLocationEntity;
    private TbMahjongApplication app;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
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
        app = (TbMahjongApplication)getApplication();

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mWelcomePresenter is assigned later in initViewsAndEvents, which returns long
                // before this runs 5 seconds on, so it is set by then.
                mWelcomePresenter.stopLocation();
                // No result within the 5 seconds gives a fallback city with isSuccess false. A
                // delivered result is marked true.
                if (mLocationEntity == null){
                    mLocationEntity = new LocationEntity();
                    mLocationEntity.setCity("徐州");
                    mLocationEntity.setIsSuccess(false);
                    Log.d(TAG, mLocationEntity.getCity());
                }else {
                    mLocationEntity.setIsSuccess(true);
                }

                // Kept in the application as well as in the intent, so other screens can read it
                // without the extra.
                app.setLocationEntity(mLocationEntity);

                Intent mIntent = new Intent(WelcomeActivity.this,HomeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("LocationEntity",mLocationEntity);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                // Finishing keeps Back on the home screen from returning to the splash.
                WelcomeActivity.this.finish();
            }
        },5000);


        mWelcomePresenter = new WelcomePresenterImpl(this,this);
        mWelcomePresenter.getLocationInfo();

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

    @Override
    public void refreshLocationInfo(LocationEntity locationEntity) {
        // Each call replaces the earlier result. Results that arrive after the delayed task has
        // run no longer reach the home screen.
        mLocationEntity = locationEntity;
    }

    @Override
    public void refreshFail(String msg) {
        // A failure is only logged; the delayed task then falls back to the default city.
        Log.d(TAG,msg);
    }
}
