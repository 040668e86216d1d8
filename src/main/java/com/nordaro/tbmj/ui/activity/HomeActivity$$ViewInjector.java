/*
 * Binds HomeActivity's view pager and its four bottom CommonTab views from the given source by
 * resource id, casting each found view to its field type. Every field uses findRequiredView, so
 * each of the five ids must be present in the inflated layout. reset clears the same five fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CommonTab;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.id_indicator_order, "field 'idIndicatorOrder'");
    target.idIndicatorOrder = (CommonTab) view;
    view = finder.findRequiredView(source, R.id.id_indicator_busness, "field 'idIndicatorBusness'");
    target.idIndicatorBusness = (CommonTab) view;
    view = finder.findRequiredView(source, R.id.id_indicator_message, "field 'idIndicatorMessage'");
    target.idIndicatorMessage = (CommonTab) view;
    view = finder.findRequiredView(source, R.id.id_indicator_me, "field 'idIndicatorMe'");
    target.idIndicatorMe = (CommonTab) view;
  }

  /**
   * Nulls every injected field so the activity stops holding these views once it is torn down.
   */
  public static void reset(HomeActivity target) {
    target.idViewpager = null;
    target.idIndicatorOrder = null;
    target.idIndicatorBusness = null;
    target.idIndicatorMessage = null;
    target.idIndicatorMe = null;
  }
}
