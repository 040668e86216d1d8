/*
 * Looks up five views of ChooseCityActivity by id and assigns each to the matching field, and
 * provides a reset that nulls those same fields again.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.IndexBar;

public class ChooseCityActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * all five fields are non-null once this returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.ChooseCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_search_city, "field 'mSearchCityEditText'");
    target.mSearchCityEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.id_city_list, "field 'mCityListView'");
    target.mCityListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.id_tv_no_result, "field 'mNoSearchResultTextView'");
    target.mNoSearchResultTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_city_index, "field 'mCityIndexBar'");
    target.mCityIndexBar = (IndexBar) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.ChooseCityActivity target) {
    target.mSearchCityEditText = null;
    target.mCityListView = null;
    target.mNoSearchResultTextView = null;
    target.mCityIndexBar = null;
    target.mToolbar = null;
  }
}
