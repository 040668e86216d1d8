/*
 * Binds the two ImageView fields of HomeAdapter.HomeActivity1ViewHolder to the views with ids
 * iv_tehui and iv_newClient in the source, and reset sets both back to null. findRequiredView
 * fails with an error naming the field when an id is absent.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class HomeAdapter$HomeActivity1ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.HomeActivity1ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tehui, "field 'ivTehui'");
    target.ivTehui = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_newClient, "field 'ivNewClient'");
    target.ivNewClient = (ImageView) view;
  }

  public static void reset(HomeAdapter.HomeActivity1ViewHolder target) {
    target.ivTehui = null;
    target.ivNewClient = null;
  }
}
