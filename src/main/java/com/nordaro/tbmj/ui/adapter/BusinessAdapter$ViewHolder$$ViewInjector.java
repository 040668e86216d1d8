/*
 * Binds the nine view fields of BusinessAdapter.ViewHolder to views found by id inside a row, and
 * clears them again. inject looks up each id through the ButterKnife Finder and casts the result
 * to the field's type. reset sets the same fields to null so the holder no longer points at the
 * row's views.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class BusinessAdapter$ViewHolder$$ViewInjector {
  /**
   * The description string passed to findRequiredView names the field in the error raised when the
   * id is absent. Each cast must match the view class the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final BusinessAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend'");
    target.ivRecommend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_verbas, "field 'tvVerbas'");
    target.tvVerbas = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject assigns, in the same order.
   */
  public static void reset(BusinessAdapter.ViewHolder target) {
    target.ivShow = null;
    target.tvName = null;
    target.ivRecommend = null;
    target.ivMoney = null;
    target.rbStars = null;
    target.tvVerbas = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.ll_item = null;
  }
}
