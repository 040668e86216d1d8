/*
 * Binds the six annotated view fields of NearlyFriendActivity to views looked up by resource id in
 * a source object, and clears them again. inject must run before any of those fields are read, and
 * reset sets each of them back to null.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class NearlyFriendActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose last argument names the field in the error raised
   * when the id is missing. The cast that follows assumes the view at that id has the field's
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final NearlyFriendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rcv_home, "field 'rcvHome'");
    target.rcvHome = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_rcv, "field 'srlRcv'");
    target.srlRcv = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_richScan, "field 'tvRichScan'");
    target.tvRichScan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shake, "field 'tvShake'");
    target.tvShake = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (CircleProgress) view;
  }

  public static void reset(NearlyFriendActivity target) {
    target.mToolbar = null;
    target.rcvHome = null;
    target.srlRcv = null;
    target.tvRichScan = null;
    target.tvShake = null;
    target.progress = null;
  }
}
