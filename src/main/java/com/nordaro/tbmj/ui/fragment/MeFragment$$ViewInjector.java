/*
 * Binds MeFragment's eleven view fields to the views with matching ids under the given source, and
 * clears them again. inject looks each id up through the finder and casts the result to the
 * field's declared type, while reset sets the same eleven fields back to null, so both methods
 * must list the same fields.
 */
package com.nordaro.tbmj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.LabelLayout;
import com.nordaro.tbmj.view.widget.WithNewTextView;

public class MeFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when the layout lacks an id, and a view of
   * another class fails the cast, so the layout must supply all eleven ids with matching types.
   */
  public static void inject(ButterKnife.Finder finder, final MeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_orders, "field 'labelOrders'");
    target.labelOrders = (LabelLayout) view;
    view = finder.findRequiredView(source, R.id.label_wallet, "field 'labelWallet'");
    target.labelWallet = (LabelLayout) view;
    view = finder.findRequiredView(source, R.id.label_more, "field 'labelMore'");
    target.labelMore = (LabelLayout) view;
    view = finder.findRequiredView(source, R.id.iv_headphoto, "field 'ivHeadphoto'");
    target.ivHeadphoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_tixing, "field 'ivTixing'");
    target.ivTixing = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_topay, "field 'tvTopay'");
    target.tvTopay = (WithNewTextView) view;
    view = finder.findRequiredView(source, R.id.tv_touse, "field 'tvTouse'");
    target.tvTouse = (WithNewTextView) view;
    view = finder.findRequiredView(source, R.id.tv_topj, "field 'tvTopj'");
    target.tvTopj = (WithNewTextView) view;
    view = finder.findRequiredView(source, R.id.tv_topayback, "field 'tvTopayback'");
    target.tvTopayback = (WithNewTextView) view;
  }

  /**
   * MeFragment reaches this through ButterKnife.reset in onDestroyView, and its async callbacks
   * then treat a null ivHeadphoto as a page that has gone.
   */
  public static void reset(MeFragment target) {
    target.labelOrders = null;
    target.labelWallet = null;
    target.labelMore = null;
    target.ivHeadphoto = null;
    target.ivSetting = null;
    target.ivTixing = null;
    target.tvLogin = null;
    target.tvTopay = null;
    target.tvTouse = null;
    target.tvTopj = null;
    target.tvTopayback = null;
  }
}
