/*
 * Binds the two views the message fragment uses: inject looks up each id in source through the
 * finder, which requires the view to exist, and casts it into the target field; reset nulls both
 * fields again.
 */
package com.nordaro.tbmj.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class MessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_srl_message, "field 'mSuperSwipeRefreshLayout'");
    target.mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_rcv_message, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(MessageFragment target) {
    target.mSuperSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
