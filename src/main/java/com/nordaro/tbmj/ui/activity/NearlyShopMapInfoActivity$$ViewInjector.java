/*
 * Binds eight views from the activity's inflated layout to its package-visible fields by resource
 * id, and clears those same fields again on reset.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.nordaro.tbmj.R;

public class NearlyShopMapInfoActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which throws with the quoted field
   * description if the id is missing from the source. Each cast throws ClassCastException if the
   * layout declares a different view type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final NearlyShopMapInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_location_iv, "field 'mLocationImageView'");
    target.mLocationImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_nearly_shop_map_layout, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_plan_route, "field 'mPlanRouteLayout'");
    target.mPlanRouteLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_bus, "field 'mBusTextView'");
    target.mBusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_car, "field 'mCarTextView'");
    target.mCarTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_walk, "field 'mWalkTextView'");
    target.mWalkTextView = (TextView) view;
  }

  /**
   * Nulls every field that inject filled, so the activity stops holding references to its views
   * after the bindings are released.
   */
  public static void reset(NearlyShopMapInfoActivity target) {
    target.mMapView = null;
    target.mToolbar = null;
    target.mLocationImageView = null;
    target.mFrameLayout = null;
    target.mPlanRouteLayout = null;
    target.mBusTextView = null;
    target.mCarTextView = null;
    target.mWalkTextView = null;
  }
}
