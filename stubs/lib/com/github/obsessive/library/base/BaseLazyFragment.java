/* Stand-in for the unpublished "obsessive" base library's BaseLazyFragment: a fragment base with layout + view injection,
   EventBus, first-visible / visible / invisible callbacks as its pager shows it, and loading / error states over a target view. */
package com.github.obsessive.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.obsessive.library.eventbus.EventCenter;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext;

    private StateViewSwitcher mStateView;
    private boolean mViewReady;
    private boolean mFirstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initViewsAndEvents();
        mViewReady = true;
        if (getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewReady) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    private void dispatchVisibility(boolean visible) {
        if (!visible) {
            if (mFirstVisibleDone) {
                onUserInvisible();
            }
        } else if (mFirstVisibleDone) {
            onUserVisible();
        } else {
            mFirstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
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

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();
}
