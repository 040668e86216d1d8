/*
 * Binds a rating bar, a score text and a price text, found by id in the source, into a
 * ViewScoresHolder, and reset nulls all three.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class MerchantDetailAdapter$ViewScoresHolder$$ViewInjector {
  /**
   * Uses the same three ids as the score row binding, without tv_title, so a layout holding
   * rb_stars, tv_score and tv_price suffices here.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantDetailAdapter.ViewScoresHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
  }

  public static void reset(MerchantDetailAdapter.ViewScoresHolder target) {
    target.rbStars = null;
    target.tvScore = null;
    target.tvPrice = null;
  }
}
