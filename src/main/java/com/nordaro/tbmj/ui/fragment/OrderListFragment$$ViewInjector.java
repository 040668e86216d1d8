/*
 * Binds the fragment's order RecyclerView and SwipeRefreshLayout from the layout into its fields;
 * findRequiredView throws if either id is missing.
 */
package com.nordaro.tbmj.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.LoadmoreRecyclerView;

public class OrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_orderlist, "field 'rvOrderlist'");
    target.rvOrderlist = (LoadmoreRecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_orderlist, "field 'srlOrderlist'");
    target.srlOrderlist = (SwipeRefreshLayout) view;
  }

  /**
   * Nulls both view fields so the fragment no longer holds the views after they are torn down.
   */
  public static void reset(OrderListFragment target) {
    target.rvOrderlist = null;
    target.srlOrderlist = null;
  }
}
