/*
 * Finds the GridView with id gv_menu in the source and stores it in the holder's gv_menu field,
 * which the holder's constructor uses right after injecting; reset nulls it.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class HomeAdapter$HomeMenuViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.HomeMenuViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_menu, "field 'gv_menu'");
    target.gv_menu = (GridView) view;
  }

  public static void reset(HomeAdapter.HomeMenuViewHolder target) {
    target.gv_menu = null;
  }
}
