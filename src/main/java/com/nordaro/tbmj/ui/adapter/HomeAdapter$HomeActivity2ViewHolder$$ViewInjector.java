/*
 * Fills iv_activity1, iv_activity2 and iv_activity3 of HomeAdapter.HomeActivity2ViewHolder from
 * the source view by id, in that order, and casts each to ImageView. A missing id stops at that
 * field with an error naming it, and reset sets all three back to null.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class HomeAdapter$HomeActivity2ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.HomeActivity2ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity1, "field 'iv_activity1'");
    target.iv_activity1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_activity2, "field 'iv_activity2'");
    target.iv_activity2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_activity3, "field 'iv_activity3'");
    target.iv_activity3 = (ImageView) view;
  }

  public static void reset(HomeAdapter.HomeActivity2ViewHolder target) {
    target.iv_activity1 = null;
    target.iv_activity2 = null;
    target.iv_activity3 = null;
  }
}
