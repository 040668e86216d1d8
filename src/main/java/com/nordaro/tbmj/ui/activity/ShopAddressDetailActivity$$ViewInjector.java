/*
 * Binds the six views that ShopAddressDetailActivity declares, looking each one up by resource id
 * in a source (an activity or view) and casting it into the matching field. `reset` clears those
 * fields again. `inject` must run before the activity touches any of them.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.nordaro.tbmj.R;

public class ShopAddressDetailActivity$$ViewInjector {
  /**
   * Each `findRequiredView` call throws if the id is absent; its description string only names the
   * field in that error. A view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ShopAddressDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_location_iv, "field 'mLocationImageView'");
    target.mLocationImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_bus, "field 'mBusTextView'");
    target.mBusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_car, "field 'mCarTextView'");
    target.mCarTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_shop_address_detail_walk, "field 'mWalkTextView'");
    target.mWalkTextView = (TextView) view;
  }

  /**
   * Nulls the same six fields that `inject` filled, so the activity no longer holds the views.
   */
  public static void reset(ShopAddressDetailActivity target) {
    target.mMapView = null;
    target.mToolbar = null;
    target.mLocationImageView = null;
    target.mBusTextView = null;
    target.mCarTextView = null;
    target.mWalkTextView = null;
  }
}
