/*
 * Looks up the thirteen views of a deal row by resource id and casts each one to the type of its
 * field on the holder. reset sets all thirteen fields back to null.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class NearlyThreeKMAdapter$NearlyThreeKMViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so every id must exist in the inflated layout. That
   * includes fields the adapter's bind step never sets, such as label, indexDeal and
   * originalPrice.
   */
  public static void inject(ButterKnife.Finder finder, final NearlyThreeKMAdapter.NearlyThreeKMViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.deal_tag_left, "field 'dealTagLeft'");
    target.dealTagLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.original_price, "field 'originalPrice'");
    target.originalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount_container, "field 'discountContainer'");
    // The view with id discount_container is cast to TextView, so the layout must declare that id
    // on a TextView or this cast throws.
    target.discountContainer = (TextView) view;
    view = finder.findRequiredView(source, R.id.ps, "field 'ps'");
    target.ps = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipelist_frontview, "field 'swipelistFrontview'");
    target.swipelistFrontview = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (ImageView) view;
    view = finder.findRequiredView(source, R.id.index_deal, "field 'indexDeal'");
    target.indexDeal = (FrameLayout) view;
  }

  /**
   * Clears the fields in the same order inject sets them. Afterwards the holder holds no
   * references to the row's views.
   */
  public static void reset(NearlyThreeKMAdapter.NearlyThreeKMViewHolder target) {
    target.image = null;
    target.dealTagLeft = null;
    target.imageLayout = null;
    target.brand = null;
    target.distance = null;
    target.title = null;
    target.price = null;
    target.originalPrice = null;
    target.discountContainer = null;
    target.ps = null;
    target.swipelistFrontview = null;
    target.label = null;
    target.indexDeal = null;
  }
}
