/*
 * Generated ButterKnife binding that connects OrderEvaluationActivity's annotated view fields to
 * its layout. inject looks up each view by resource id in the given source and casts it into the
 * matching field. reset nulls the same fields again, so inject must run before the activity
 * touches any of them.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class OrderEvaluationActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted field
   * description appears in the message. A view of another class fails at the cast instead, so the
   * layout's widget types must match the declared field types.
   */
  public static void inject(ButterKnife.Finder finder, final OrderEvaluationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'idToolbar'");
    target.idToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.ratingbar1, "field 'ratingbar1'");
    target.ratingbar1 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ratingbar2, "field 'ratingbar2'");
    target.ratingbar2 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ratingbar3, "field 'ratingbar3'");
    target.ratingbar3 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1'");
    target.ivPhoto1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2'");
    target.ivPhoto2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3'");
    target.ivPhoto3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_evaluate, "field 'etEvaluate'");
    target.etEvaluate = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (ScrollView) view;
  }

  /**
   * Clears exactly the ten fields that inject assigns, dropping the activity's references to its
   * views.
   */
  public static void reset(OrderEvaluationActivity target) {
    target.idToolbar = null;
    target.ratingbar1 = null;
    target.ratingbar2 = null;
    target.ratingbar3 = null;
    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.etEvaluate = null;
    target.btn_commit = null;
    target.ll_main = null;
  }
}
