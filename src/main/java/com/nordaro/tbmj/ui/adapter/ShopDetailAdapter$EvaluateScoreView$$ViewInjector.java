/*
 * Binds the rating bar and two text views of the score header row to EvaluateScoreView's fields
 * through the ButterKnife finder, and reset sets all three back to null.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class ShopDetailAdapter$EvaluateScoreView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ShopDetailAdapter.EvaluateScoreView target, Object source) {
		View view;
		// The field rbStars is looked up under the id rb_stars1, matching the @InjectView id
		// declared on the holder.
		view = finder.findRequiredView(source, R.id.rb_stars1, "field 'rbStars'");
		target.rbStars = (RatingBar) view;
		view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
		target.tvScore = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
		target.tvEvaluate = (TextView) view;
	}

	public static void reset(ShopDetailAdapter.EvaluateScoreView target) {
		target.rbStars = null;
		target.tvScore = null;
		target.tvEvaluate = null;
	}
}
