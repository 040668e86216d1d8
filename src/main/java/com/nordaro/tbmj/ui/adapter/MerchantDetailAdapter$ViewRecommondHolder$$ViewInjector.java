/*
 * Fills the five view fields of a ViewRecommondHolder (picture, info text, price text, price-icon
 * text and the outer LinearLayout) from views found by id in the source, and reset nulls them
 * again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class MerchantDetailAdapter$ViewRecommondHolder$$ViewInjector {
  /**
   * Every id is required: a missing one stops binding with an error naming the quoted field, and
   * each cast assumes the layout declares that widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantDetailAdapter.ViewRecommondHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_infos, "field 'tvInfos'");
    target.tvInfos = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_icon_money, "field 'tv_icon_money'");
    target.tv_icon_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (LinearLayout) view;
  }

  public static void reset(MerchantDetailAdapter.ViewRecommondHolder target) {
    target.ivShow = null;
    target.tvInfos = null;
    target.tvMoney = null;
    target.tv_icon_money = null;
    target.ll_main = null;
  }
}
