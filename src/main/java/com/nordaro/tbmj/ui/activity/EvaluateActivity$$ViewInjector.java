/*
 * Binds the toolbar, progress circle, RecyclerView and refresh layout of EvaluateActivity to its
 * fields by id, and nulls them again on reset.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class EvaluateActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * all four fields are set once this returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.EvaluateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (CircleProgress) view;
    view = finder.findRequiredView(source, R.id.rcv_home, "field 'rcvHome'");
    target.rcvHome = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_rcv, "field 'srlRcv'");
    target.srlRcv = (SuperSwipeRefreshLayout) view;
  }

  /**
   * Clears the same four fields.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.EvaluateActivity target) {
    target.toolbar = null;
    target.progress = null;
    target.rcvHome = null;
    target.srlRcv = null;
  }
}
