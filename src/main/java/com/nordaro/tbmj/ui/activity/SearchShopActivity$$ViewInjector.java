/*
 * Binds nine view fields of SearchShopActivity. inject looks up each view in source by its
 * resource id through the finder and casts it to the field's type. reset sets the same nine fields
 * back to null. The activity's setup code can use these views only after inject has run.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class SearchShopActivity$$ViewInjector {
  /**
   * findRequiredView is the required-view lookup, so a layout that lacks one of these ids fails
   * the binding instead of leaving a field null. Each cast must match the view type declared in
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final SearchShopActivity target, Object source) {
    View view;
    // The text argument names the target field, so a failed lookup says which field it was for.
    view = finder.findRequiredView(source, R.id.id_srl_search_shop, "field 'mSuperSwipeRefreshLayout'");
    target.mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_rcv_search_shop, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_search_et, "field 'mSearchEditText'");
    target.mSearchEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.id_search_bt, "field 'mSearchButton'");
    target.mSearchButton = (Button) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot1, "field 'mSearchHot1'");
    target.mSearchHot1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot2, "field 'mSearchHot2'");
    target.mSearchHot2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot3, "field 'mSearchHot3'");
    target.mSearchHot3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot_layout, "field 'mSearchHotLayout'");
    target.mSearchHotLayout = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, so the activity stops holding these views once they are
   * released.
   */
  public static void reset(SearchShopActivity target) {
    target.mSuperSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mSearchEditText = null;
    target.mSearchButton = null;
    target.mSearchHot1 = null;
    target.mSearchHot2 = null;
    target.mSearchHot3 = null;
    target.mSearchHotLayout = null;
  }
}
