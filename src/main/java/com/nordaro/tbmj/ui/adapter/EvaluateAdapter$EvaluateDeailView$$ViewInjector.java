/*
 * Connects the six views of one review row to the fields of an EvaluateDeailView holder, and
 * clears them again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.widgets.RoundImageView;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EvaluateAdapter$EvaluateDeailView$$ViewInjector {
  /**
   * Each id is looked up in source, the row's item view, through the finder, and the result is
   * cast to the field's declared type. If an id is missing, Butter Knife raises an error that
   * names the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final EvaluateAdapter.EvaluateDeailView target, Object source) {
    View view;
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

  /**
   * Nulls the same six fields that inject filled, so the holder no longer references the row's
   * views.
   */
  public static void reset(EvaluateAdapter.EvaluateDeailView target) {
    target.ivHeadphoto = null;
    target.tvName = null;
    target.rbDetailStars = null;
    target.tvTime = null;
    target.tvDetail = null;
    target.gvImage = null;
  }
}
