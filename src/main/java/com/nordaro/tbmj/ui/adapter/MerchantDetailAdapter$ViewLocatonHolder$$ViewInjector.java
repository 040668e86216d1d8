/*
 * Copies the location row's four child views, found by resource id in the given source, into the
 * matching ViewLocatonHolder fields, and reset clears those fields again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class MerchantDetailAdapter$ViewLocatonHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error quoting the field text when the id is absent,
   * so the inflated row layout must contain all four ids.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantDetailAdapter.ViewLocatonHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
    target.ivPhone = (ImageView) view;
  }

  public static void reset(MerchantDetailAdapter.ViewLocatonHolder target) {
    target.ivLocation = null;
    target.tvLocation = null;
    target.view = null;
    target.ivPhone = null;
  }
}
