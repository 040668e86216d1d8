/*
 * Connects the score header's star bar and two text views to an EvaluateScoreView holder, and
 * clears them again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EvaluateAdapter$EvaluateScoreView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EvaluateAdapter.EvaluateScoreView target, Object source) {
    View view;
    // The layout id rb_stars1 is bound to the field rbStars, and the quoted field name is what a
    // missing-view error reports.
    view = finder.findRequiredView(source, R.id.rb_stars1, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = (TextView) view;
  }

  /**
   * Nulls the three fields that inject set.
   */
  public static void reset(EvaluateAdapter.EvaluateScoreView target) {
    target.rbStars = null;
    target.tvScore = null;
    target.tvEvaluate = null;
  }
}
