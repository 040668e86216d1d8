/*
 * Binds SubmitOrderActivity's widget fields to views found in a layout source, and clears them
 * again. inject looks up each view by resource id through the ButterKnife finder and casts it to
 * the field's declared type. reset sets the same eleven fields back to null. The activity calls
 * ButterKnife.inject(this) at the start of initViewsAndEvents, before any of these fields is read.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class SubmitOrderActivity$$ViewInjector
{
  /**
   * Source is the object the finder searches, for the activity case the activity itself.
   * findRequiredView fails when the id is absent from the layout, and the quoted field text names
   * the field in that error. Each field gets exactly one lookup, in declaration order.
   */
  public static void inject(ButterKnife.Finder finder, final SubmitOrderActivity target, Object source)
  {
    // One local View is reused for every lookup. Each cast assumes the layout declares that id
    // with a matching widget class; a mismatch raises ClassCastException at this point.
    View view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_commit, "field 'mSubmitOrderButton'");
    target.mSubmitOrderButton = (Button) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_date, "field 'mDateTextView'");
    target.mDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_time, "field 'mStartTimeTextView'");
    target.mStartTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_shop_name, "field 'mShopNameTextView'");
    target.mShopNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_price, "field 'mShopPriceTextView'");
    target.mShopPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_total_price, "field 'mOrderTotalPriceTextView'");
    target.mOrderTotalPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_plus, "field 'mCountPlusTextView'");
    target.mCountPlusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_jian, "field 'mCountJianTextView'");
    target.mCountJianTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_buy_count, "field 'mBuyCounEditText'");
    target.mBuyCounEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.id_submit_order_radio_group, "field 'mOrderRadioGroup'");
    target.mOrderRadioGroup = (RadioGroup) view;
  }

  /**
   * Drops the references to all eleven views, so a later access to any of these fields finds null
   * until inject runs again.
   */
  public static void reset(SubmitOrderActivity target)
  {
    target.mToolbar = null;
    target.mSubmitOrderButton = null;
    target.mDateTextView = null;
    target.mStartTimeTextView = null;
    target.mShopNameTextView = null;
    target.mShopPriceTextView = null;
    target.mOrderTotalPriceTextView = null;
    target.mCountPlusTextView = null;
    target.mCountJianTextView = null;
    target.mBuyCounEditText = null;
    target.mOrderRadioGroup = null;
  }
}
