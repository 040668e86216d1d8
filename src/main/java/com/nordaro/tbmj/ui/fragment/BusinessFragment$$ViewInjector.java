/*
 * Binds eight view fields of a BusinessFragment and clears them again. inject looks up each view
 * by resource id in the given source through the finder and casts it to the field's type. reset
 * sets the same fields back to null.
 */
package com.nordaro.tbmj.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.view.widget.CircleProgress;
import com.nordaro.tbmj.view.widget.SuperSwipeRefreshLayout;

public class BusinessFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, whose last argument names the field for the failure
     * message when the layout has no view with that id. Each cast assumes the view with that id
     * has the field's type; otherwise it throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final BusinessFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
        target.ivLocation = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
        target.tvGood = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_minDistance, "field 'tvMinDistance'");
        target.tvMinDistance = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_per_lowest, "field 'tvPerLowest'");
        target.tvPerLowest = (TextView) view;
        view = finder.findRequiredView(source, R.id.rcv_home, "field 'rcvHome'");
        target.rcvHome = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.srl_rcv1, "field 'srlRcv1'");
        target.srlRcv1 = (SuperSwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (CircleProgress) view;
    }

    /**
     * Clears every field that inject fills, so the fragment keeps no view references once its view
     * is gone. BusinessFragment reaches this through ButterKnife.reset in onDestroyView.
     */
    public static void reset(BusinessFragment target) {
        target.ivLocation = null;
        target.ivSearch = null;
        target.tvGood = null;
        target.tvMinDistance = null;
        target.tvPerLowest = null;
        target.rcvHome = null;
        target.srlRcv1 = null;
        target.progress = null;
    }
}
