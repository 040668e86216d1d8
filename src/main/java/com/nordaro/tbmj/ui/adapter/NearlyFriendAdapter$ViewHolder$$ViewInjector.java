/*
 * Looks up the four views of a nearby-friend row by resource id and stores each one in the
 * holder's matching field. reset sets the same four fields back to null so the holder no longer
 * references the row's views.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class NearlyFriendAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final NearlyFriendAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nearly, "field 'tvNearly'");
    target.tvNearly = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) view;
  }

  public static void reset(NearlyFriendAdapter.ViewHolder target) {
    target.ivShow = null;
    target.tvName = null;
    target.tvNearly = null;
    target.iv_sex = null;
  }
}
