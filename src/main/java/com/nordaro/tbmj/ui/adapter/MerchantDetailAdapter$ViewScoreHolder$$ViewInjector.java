/*
 * Binds the score row's rating bar and three text views into a ViewScoreHolder by resource id, and
 * reset drops those references again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class MerchantDetailAdapter$ViewScoreHolder$$ViewInjector {
  /**
   * rb_stars is cast to the app's own RatingBar widget, so the layout must declare that class
   * there; any missing id fails with the quoted field text.
   */
  public static void inject(ButterKnife.Finder finder, final MerchantDetailAdapter.ViewScoreHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_stars, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
  }

  public static void reset(MerchantDetailAdapter.ViewScoreHolder target) {
    target.rbStars = null;
    target.tvScore = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}
