/*
 * Binds the ten view fields of a SpecialDeskActivity to views found in a layout source, and clears
 * them again. inject looks up each view by its resource id through the ButterKnife finder, casts
 * it to the field's type and stores it on the target; reset sets the same ten fields back to null.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class SpecialDeskActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id fails here with the quoted field name in
   * the message rather than leaving a null field. Each cast must match the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final SpecialDeskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_srl_search_shop, "field 'mSuperSwipeRefreshLayout'");
    target.mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_rcv_search_shop, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (CircleProgress) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
    target.tvGood = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = (LinearLayout) view;
  }

  /**
   * Clears only the fields that inject set, in the same order, so the views are no longer held
   * after the target is torn down.
   */
  public static void reset(SpecialDeskActivity target) {
    target.mSuperSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.progress = null;
    target.etSearch = null;
    target.ivLocation = null;
    target.tvDistance = null;
    target.tvGood = null;
    target.tvPrice = null;
    target.ll_top = null;
  }
}
