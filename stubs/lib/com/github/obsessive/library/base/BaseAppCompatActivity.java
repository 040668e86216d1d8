/* Stand-in for the unpublished "obsessive" base library's BaseAppCompatActivity: the activity base the app's screens build on
   (extras, layout + view injection, EventBus, network callbacks, loading / error states over a target view). */
package com.github.obsessive.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
        SLIDE, FADE
    }

    protected Context mContext;

    private StateViewSwitcher mStateView;

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetworkConnected(context)) {
                onNetworkConnected(NetUtils.getNetType(context));
            } else {
                onNetworkDisConnected();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTransition();
        mContext = this;
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        BaseAppManager.getInstance().addActivity(this);
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            ButterKnife.inject(this);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetReceiver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        applyTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyTransition() {
        if (toggleOverridePendingTransition()) {
            boolean fade = getOverridePendingTransitionMode() == TransitionMode.FADE;
            overridePendingTransition(fade ? android.R.anim.fade_in : android.R.anim.slide_in_left,
                    fade ? android.R.anim.fade_out : android.R.anim.slide_out_right);
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void toggleState(boolean toggle, boolean loading, String msg, View.OnClickListener onClick) {
        mStateView = StateViewSwitcher.of(mStateView, getLoadingTargetView());
        if (mStateView != null) {
            mStateView.toggle(toggle, loading, msg, onClick);
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        toggleState(toggle, true, msg, null);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClick) {
        toggleState(toggle, false, msg, onClick);
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClick) {
        toggleState(toggle, false, StateViewSwitcher.NETWORK_ERROR, onClick);
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
