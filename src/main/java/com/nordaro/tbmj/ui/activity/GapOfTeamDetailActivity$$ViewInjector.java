/*
 * Binds the seventeen view fields of the team-up detail screen to their views, and clears them
 * again. inject looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on target. reset sets the same seventeen fields back to
 * null.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.RatingBar;

public class GapOfTeamDetailActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is not found in source instead of returning null, so every
   * field is non-null once inject returns. The quoted text names the field in that error message.
   * The lookups do not depend on one another, so their order carries no meaning.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.GapOfTeamDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    // Each cast throws ClassCastException if the layout puts a different widget type under this
    // id, so layout and field types must change together.
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_nick_name, "field 'mShoperNickNameTextView'");
    target.mShoperNickNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_gapofteam_detail_time, "field 'mShopTimeTextView'");
    target.mShopTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_gapofteam_detail_phone, "field 'mContactPhoneTextView'");
    target.mContactPhoneTextView = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.id_detail_merchant_address, "field 'mShopMerchantAddreess'");
    target.mShopMerchantAddreess = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_merchant_distance, "field 'mShopMerchantDistance'");
    target.mShopMerchantDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_merchant_call_button, "field 'mShopMerchantCall'");
    // The call control is bound as an ImageView, not a Button, so the layout must declare an image
    // view under this id.
    target.mShopMerchantCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_buy, "field 'mBuy'");
    target.mBuy = (Button) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_brief_name, "field 'mShopName'");
    target.mShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_brief_introduction, "field 'mShopInfo'");
    target.mShopInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_rating_bar, "field 'mShopRatingBar'");
    // This is the app's own RatingBar from view.widget, not android.widget.RatingBar, so the
    // layout must use that class.
    target.mShopRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.id_shop_detail_rating_text, "field 'mShopRatingTextView'");
    target.mShopRatingTextView = (TextView) view;
  }

  /**
   * Only drops the references held by target and touches no view. It works whether or not inject
   * has run, and must list every field that inject sets.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.GapOfTeamDetailActivity target) {
    target.mToolbar = null;
    target.mShoperNickNameTextView = null;
    target.mShopTimeTextView = null;
    target.mContactPhoneTextView = null;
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
  }
}
