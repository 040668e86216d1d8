/*
 * Bottom-navigation tab view that inflates an icon-and-text layout and switches between the
 * selected and unselected icon and text colour given by a TabEntity. setTabEntity must run before
 * either selection method, because both read tabEntity, and it resets the tab to unselected.
 * setSelected replays a whole-tab animation when an already selected tab is selected again.
 * setSelectedWithoutAnim changes only the appearance.
 */
package com.nordaro.tbmj.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.TabEntity;

public class CommonTab extends LinearLayout {

    ImageView iv_tabicon;

    TextView tv_tabtext;

    /**
     * Supplies every icon and colour resource id; stays null until setTabEntity is called.
     */
    TabEntity tabEntity;

    /**
     * Selection flag kept here rather than in View's own state; setSelected below never calls
     * super, and isSelected reports this flag.
     */
    boolean isSelected;

    public CommonTab(Context context) {
        super(context);
        onCreateView(context);
    }

    public CommonTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        onCreateView(context);
    }

    void onCreateView(Context context) {

        // Inflating with this view as root attaches the layout's children here, so the findById
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.tab_bottom_layout, this);
        tv_tabtext = ButterKnife.findById(this, R.id.tv_tabtext);
        iv_tabicon = ButterKnife.findById(this, R.id.iv_tab_icon);

    }

    public void setTabEntity(TabEntity t) {
        this.tabEntity = t;
        tv_tabtext.setText(t.getTabText());
        iv_tabicon.setImageResource(t.getUnSelectedIcon());
        tv_tabtext.setTextColor(getResources().getColor(t.getUnSelectedTextColor()));

        // Puts the flag in step with the unselected look just applied, so a later
        // setSelected(true) switches resources instead of only animating.
        isSelected = false;
    }

    @Override
    public void setSelected(boolean selected) {
        // Same state as now: selecting an already selected tab plays the tabeffect animation on
        // the whole tab, while deselecting an unselected one does nothing.
        if (selected == isSelected) {
            if (selected)
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tabeffect));
        } else {
            isSelected = selected;
            if (selected) {
                iv_tabicon.setImageResource(tabEntity.getSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getSelectedTextColor()));
            } else {
                iv_tabicon.setImageResource(tabEntity.getUnSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getUnSelectedTextColor()));
            }
        }
    }


    public void setSelectedWithoutAnim(boolean selected) {
        // Same state as now: nothing changes and, unlike setSelected, no animation plays.
        if (selected == isSelected) {

        } else {
            isSelected = selected;
            if (selected) {
                iv_tabicon.setImageResource(tabEntity.getSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getSelectedTextColor()));
            } else {
                iv_tabicon.setImageResource(tabEntity.getUnSelectedIcon());
                tv_tabtext.setTextColor(getResources().getColor(tabEntity.getUnSelectedTextColor()));
            }
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Animates only the icon, not the whole tab as setSelected does.
     */
    public void setClickEffect(Animation animation) {
        iv_tabicon.startAnimation(animation);
    }


    public void setIconAlpha(float alpha) {
        iv_tabicon.setAlpha(alpha);
    }
}
