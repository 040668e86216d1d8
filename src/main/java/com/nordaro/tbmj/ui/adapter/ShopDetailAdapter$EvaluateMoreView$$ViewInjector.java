/*
 * Binds and unbinds the single clickable container of the adapter's trailing review row: inject
 * finds it by id through the ButterKnife finder, and reset nulls it.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class ShopDetailAdapter$EvaluateMoreView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ShopDetailAdapter.EvaluateMoreView target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate'");
		target.rlEvaluate = (RelativeLayout) view;
	}

	public static void reset(ShopDetailAdapter.EvaluateMoreView target) {
		target.rlEvaluate = null;
	}
}
