/*
 * Binds the views of the appointment fragment's layout to the fragment's fields by id, and clears
 * them again. inject looks up each id in the given source through the finder and casts the view to
 * the field's declared type. reset nulls the same eight fields so the views are no longer held
 * once the view hierarchy is gone.
 */
package com.nordaro.tbmj.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class AppointmentFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field description in the error;
   * a view of the wrong class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final AppointmentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'local_city'");
    target.local_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    target.ivMessage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_search_city, "field 'idSearchCity'");
    target.idSearchCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_QrCode, "field 'ivQrCode'");
    target.ivQrCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rcv_home, "field 'rcvHome'");
    target.rcvHome = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_rcv, "field 'srlRcv'");
    target.srlRcv = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (CircleProgress) view;
  }

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  public static void reset(AppointmentFragment target) {
    target.local_city = null;
    target.ivMessage = null;
    target.idSearchCity = null;
    target.ivQrCode = null;
    target.toolbar = null;
    target.rcvHome = null;
    target.srlRcv = null;
    target.progress = null;
  }
}
