package com.nordaro.tbmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class SearchShopActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.SearchShopActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted field name
    // appears in that error. Every listed view must therefore exist in activity_search_shop.
    view = finder.findRequiredView(source, R.id.id_srl_search_shop, "field 'mSuperSwipeRefreshLayout'");
    target.mSuperSwipeRefreshLayout = (com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_rcv_search_shop, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_search_et, "field 'mSearchEditText'");
    target.mSearchEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.id_search_bt, "field 'mSearchButton'");
    target.mSearchButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot1, "field 'mSearchHot1'");
    target.mSearchHot1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot2, "field 'mSearchHot2'");
    target.mSearchHot2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot3, "field 'mSearchHot3'");
    target.mSearchHot3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_search_shop_hot_layout, "field 'mSearchHotLayout'");
    target.mSearchHotLayout = (android.widget.LinearLayout) view;
  }

  /**
   * Clears every binding. Code that runs after this, such as delayed runnables, sees these fields
   * as null.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.SearchShopActivity target) {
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
