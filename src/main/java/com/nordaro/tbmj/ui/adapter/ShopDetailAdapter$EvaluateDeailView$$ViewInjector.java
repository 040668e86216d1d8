/*
 * Binds the six child views of a review row's layout to the fields of
 * ShopDetailAdapter.EvaluateDeailView, and clears them again. inject looks each view up by
 * resource id through the ButterKnife finder against source and casts it to the field's declared
 * type, while reset sets the same six fields back to null so the holder drops its view references.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.widgets.RoundImageView;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class ShopDetailAdapter$EvaluateDeailView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ShopDetailAdapter.EvaluateDeailView target, Object source) {
		View view;
		// The field description passed to findRequiredView lets a missing id be reported by field
		// name, and each cast assumes the view at that id is of the declared widget type.
		view = finder.findRequiredView(source, R.id.iv_headphoto, "field 'ivHeadphoto'");
		target.ivHeadphoto = (RoundImageView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.rb_detail_stars, "field 'rbDetailStars'");
		target.rbDetailStars = (RatingBar) view;
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
		target.tvDetail = (TextView) view;
		view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
		target.gvImage = (GridView) view;
	}

	public static void reset(ShopDetailAdapter.EvaluateDeailView target) {
		target.ivHeadphoto = null;
		target.tvName = null;
		target.rbDetailStars = null;
		target.tvTime = null;
		target.tvDetail = null;
		target.gvImage = null;
	}
}
