/*
 * Binds the nine views of HomeAdapter.HomeNearlyViewHolder, the holder for each item row below the
 * header rows, by id from the source and casts each to its field's widget type. reset sets every
 * field back to null. HomeAdapter's bind code writes into these fields for every item row, so each
 * id must exist in the item_home_nearly layout.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class HomeAdapter$HomeNearlyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeAdapter.HomeNearlyViewHolder target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the id is absent, and a cast throws if
    // the view found is a different widget.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = (ImageView) view;
    view = finder.findRequiredView(source, R.id.deal_tag_left, "field 'deal_tag_left'");
    target.deal_tag_left = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
    target.tv_introduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_activity, "field 'tv_activity'");
    target.tv_activity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personNum, "field 'tv_personNum'");
    target.tv_personNum = (TextView) view;
    // The row's LinearLayout, on which HomeAdapter sets the click listener that opens
    // ShopDetailActivity.
    view = finder.findRequiredView(source, R.id.id_item_home_nearly_layout, "field 'mNearlyLayout'");
    target.mNearlyLayout = (LinearLayout) view;
  }

  public static void reset(HomeAdapter.HomeNearlyViewHolder target) {
    target.iv_show = null;
    target.deal_tag_left = null;
    target.tv_name = null;
    target.tv_distance = null;
    target.tv_introduce = null;
    target.tv_money = null;
    target.tv_activity = null;
    target.tv_personNum = null;
    target.mNearlyLayout = null;
  }
}
