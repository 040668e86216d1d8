/*
 * Binds the about screen's toolbar, two clickable rows, share image and version text to the
 * activity's fields, and clears them again. inject looks up each view by id on the source through
 * the Finder and casts it to the field's type; reset sets the same five fields back to null.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class AboutPanPanCatActivity$$ViewInjector {
  /**
   * findRequiredView is given a field description to use in its failure message when an id is
   * missing. A cast fails if the layout holds a view of a different type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.AboutPanPanCatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_about_jianjie, "field 'mJianjieLayout'");
    target.mJianjieLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_about_tel, "field 'mTelLayout'");
    target.mTelLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_about_share, "field 'mShareImageView'");
    target.mShareImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = (TextView) view;
  }

  /**
   * Drops the view references so the activity no longer holds them once its views are released.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.AboutPanPanCatActivity target) {
    target.mToolbar = null;
    target.mJianjieLayout = null;
    target.mTelLayout = null;
    target.mShareImageView = null;
    target.tv_version = null;
  }
}
