/*
 * Binds the seventeen view fields of ShopDetailActivity to views in a layout, and later clears
 * them. inject finds each view by its id through the ButterKnife Finder in source, casts it to the
 * field's declared type and stores it on target. reset sets the same seventeen fields back to
 * null. inject has to run after the activity's layout is set, because every lookup is a required
 * one. After reset, any code that still touches these fields sees null.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class ShopDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws when the id is not found in source. The quoted field
   * description goes into that error, so a missing view is reported by field name.
   */
  public static void inject(ButterKnife.Finder finder, final ShopDetailActivity target, Object source) {
    // A single local is reused for every lookup. Each cast happens before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_top_image, "field 'mShopImageView'");
    target.mShopImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_top_image_tag, "field 'mShopTagImageView'");
    target.mShopTagImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_value, "field 'mShopOriginPrice'");
    target.mShopOriginPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_price, "field 'mShopPrice'");
    target.mShopPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_merchant_name, "field 'mShopMerchantName'");
    target.mShopMerchantName = (TextView) view;
    // The description string and the field name keep the spelling mShopMerchantAddreess. They must
    // match the field declared in ShopDetailActivity.
    view = finder.findRequiredView(source, R.id.id_detail_merchant_address, "field 'mShopMerchantAddreess'");
    target.mShopMerchantAddreess = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_merchant_distance, "field 'mShopMerchantDistance'");
    target.mShopMerchantDistance = (TextView) view;
    // The call button is an ImageView, not a Button. The cast must agree with the field's type, or
    // it fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.id_shop_detail_merchant_call_button, "field 'mShopMerchantCall'");
    target.mShopMerchantCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_buy, "field 'mBuy'");
    target.mBuy = (Button) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_brief_name, "field 'mShopName'");
    target.mShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_brief_introduction, "field 'mShopInfo'");
    target.mShopInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_rating_bar, "field 'mShopRatingBar'");
    target.mShopRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_rating_text, "field 'mShopRatingTextView'");
    target.mShopRatingTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_sell_number, "field 'mSellNumber'");
    target.mSellNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_share, "field 'mShareImageView'");
    target.mShareImageView = (ImageView) view;
    // The toolbar is bound like every other view. The activity passes it to setSupportActionBar
    // right after inject.
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // Unlike the other fields, this id and this field share the name rcv_evaluate.
    view = finder.findRequiredView(source, R.id.rcv_evaluate, "field 'rcv_evaluate'");
    target.rcv_evaluate = (RecyclerView) view;
  }

  /**
   * Nulls the same seventeen fields that inject assigns, so the activity no longer holds its
   * views.
   */
  public static void reset(ShopDetailActivity target) {
    target.mShopImageView = null;
    target.mShopTagImageView = null;
    target.mShopOriginPrice = null;
    target.mShopPrice = null;
    target.mShopMerchantName = null;
    target.mShopMerchantAddreess = null;
    target.mShopMerchantDistance = null;
    target.mShopMerchantCall = null;
    target.mBuy = null;
    target.mShopName = null;
    target.mShopInfo = null;
    target.mShopRatingBar = null;
    target.mShopRatingTextView = null;
    target.mSellNumber = null;
    target.mShareImageView = null;
    target.mToolbar = null;
    target.rcv_evaluate = null;
  }
}
