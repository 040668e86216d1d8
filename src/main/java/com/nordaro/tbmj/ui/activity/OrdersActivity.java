/*
 * Orders screen with a TabLayout and a ViewPager over two OrderListFragment pages. The setup loop
 * gives each fragment a "type" argument equal to its index and adds a tab in the same order, so
 * tab i, page i and type i always match. Three listeners keep the tabs and the pager in step both
 * ways and tell the shown fragment when its page is selected.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.VPFragmentAdapter;
import com.nordaro.tbmj.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 【我的预约】 Two OrderListFragment pages: "type" 0 lists my own bookings, 1 my applications to join tables.
 */
public class OrdersActivity extends BaseActivity {

    Toolbar mToolbar;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Holds only OrderListFragment instances, which the cast in the page-selected listener relies
     * on; the list order matches the tabs.
     */
    private List<BaseLazyFragment> mFragments = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_orders;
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
        mTabLayout = (TabLayout) findViewById(R.id.tl_orders);
        mViewPager = (ViewPager) findViewById(R.id.vp_orders);
        mToolbar.setTitle("我的预约");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The array length sets how many pages and tabs exist; adding a title adds a page whose
        // type is its index.
        String[] titles = {"我的订单", "我的申请"};
        for (int i = 0; i < titles.length; i++) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle args = new Bundle();
            args.putInt("type", i);
            fragment.setArguments(args);
            mFragments.add(fragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), mFragments));
        // Swiping the pager moves the tab indicator.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // ViewPager does not report its starting page as selected, so page 0 gets no
        // onPageSelected call from here until the user returns to it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((OrderListFragment) mFragments.get(position)).onPageSelected(position);
            }
        });
        // Tapping a tab moves the pager, closing the loop with the first listener.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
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
