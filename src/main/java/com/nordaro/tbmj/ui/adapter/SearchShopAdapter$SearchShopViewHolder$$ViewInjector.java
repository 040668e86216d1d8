/*
 * Looks up the ten views of a shop search row by resource id into the holder's fields. reset
 * clears the same ten fields.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class SearchShopAdapter$SearchShopViewHolder$$ViewInjector {
  /**
   * findRequiredView requires every id to be present in the row layout. That includes iv_money,
   * rl_top and ll_bottom, which the adapter never sets.
   */
  public static void inject(ButterKnife.Finder finder, final SearchShopAdapter.SearchShopViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend'");
    target.ivRecommend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) view;
    // The cast is to the app's own RatingBar widget, not the Android one, so rb_stars must be
    // declared as that widget in the layout.
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_verbas, "field 'tvVerbas'");
    target.tvVerbas = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    // ll_bottom is cast to RelativeLayout, the same type as rl_top.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (RelativeLayout) view;
  }

  /**
   * Clears each field set by inject, leaving the holder with no references to the row's views.
   */
  public static void reset(SearchShopAdapter.SearchShopViewHolder target) {
    target.ivShow = null;
    target.tvName = null;
    target.ivRecommend = null;
    target.ivMoney = null;
    target.rlTop = null;
    target.rbStars = null;
    target.tvVerbas = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.llBottom = null;
  }
}
