/*
 * Connects the list screen's nine widgets to the activity's fields and releases them. inject finds
 * each view in source by its resource id through finder and casts it to the field's type,
 * including the custom CircleProgress and SuperSwipeRefreshLayout. reset nulls the same nine
 * fields, after which the activity must not use them until the next inject.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class GapOfTeamActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.GapOfTeamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location'");
    target.iv_location = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_oneoffour, "field 'tv_oneoffour'");
    target.tv_oneoffour = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_twooffour, "field 'tv_twooffour'");
    target.tv_twooffour = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_threeoffour, "field 'tv_threeoffour'");
    target.tv_threeoffour = (TextView) view;
    // The list and its refresh container are separate fields: the activity fills rcv_gapOfteam and
    // drives refresh and load-more through srl_gapOfteam.
    view = finder.findRequiredView(source, R.id.rcv_gapOfteam, "field 'rcv_gapOfteam'");
    target.rcv_gapOfteam = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.srl_gapOfteam, "field 'srl_gapOfteam'");
    target.srl_gapOfteam = (SuperSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // progress is the spinner the activity shows in place of the refresh layout while loading.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (CircleProgress) view;
  }

  public static void reset(com.nordaro.tbmj.ui.activity.GapOfTeamActivity target) {
    target.et_search = null;
    target.iv_location = null;
    target.tv_oneoffour = null;
    target.tv_twooffour = null;
    target.tv_threeoffour = null;
    target.rcv_gapOfteam = null;
    target.srl_gapOfteam = null;
    target.mToolbar = null;
    target.progress = null;
  }
}
