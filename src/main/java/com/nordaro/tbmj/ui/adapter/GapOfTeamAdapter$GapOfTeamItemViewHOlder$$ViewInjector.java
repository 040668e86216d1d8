/*
 * Connects the eleven views of one list row in item_gapofteam to the fields of a
 * GapOfTeamItemViewHOlder, and clears them again.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GapOfTeamAdapter$GapOfTeamItemViewHOlder$$ViewInjector {
  /**
   * Every id is looked up in source through the finder and cast to the field's type. A missing id
   * makes Butter Knife raise an error that names the quoted field. Each lookup is independent, so
   * their order does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final GapOfTeamAdapter.GapOfTeamItemViewHOlder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_item_gapofteam_layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend'");
    target.ivRecommend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_deskName, "field 'tvDeskName'");
    target.tvDeskName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_verbas, "field 'tvVerbas'");
    target.tvVerbas = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin'");
    target.btnJoin = (Button) view;
  }

  /**
   * Nulls all eleven fields that inject set, including the row layout and the join button that the
   * adapter attaches click listeners to, so the holder no longer references the view tree.
   */
  public static void reset(GapOfTeamAdapter.GapOfTeamItemViewHOlder target) {
    target.mLinearLayout = null;
    target.ivShow = null;
    target.tvName = null;
    target.ivRecommend = null;
    target.ivMoney = null;
    target.tvDeskName = null;
    target.ivSex = null;
    target.tvVerbas = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.btnJoin = null;
  }
}
