/*
 * ButterKnife binding for OrderListActivity: inject looks up the toolbar, list and refresh layout
 * by id in source, casts each view and stores it in the activity's field. reset nulls the same
 * three fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.LoadmoreRecyclerView;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class OrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (LoadmoreRecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshiew, "field 'refreshiew'");
    target.refreshiew = (SuperSwipeRefreshLayout) view;
  }

  public static void reset(OrderListActivity target) {
    target.commonToolbar = null;
    target.recycler = null;
    target.refreshiew = null;
  }
}
