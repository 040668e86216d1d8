/*
 * Describes one tab: its label, the icons for the selected and unselected states, and text colours
 * that the constructor fixes to two color resources.
 */
package com.nordaro.tbmj.bean;

import com.nordaro.tbmj.R;

public class TabEntity {
    String tabText;

    public int getSelectedIcon() {
        return selectedIcon;
    }

    int selectedIcon;

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    int selectedTextColor;

    public String getTabText() {
        return tabText;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    int unSelectedIcon;
    int unSelectedTextColor;

    /**
     * Only the text and icons come from the caller. The colour fields hold R.color resource IDs,
     * not colour values, so resolve them before use.
     */
    public TabEntity(int unSelectedIcon, String tabText,int selectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
        this.tabText = tabText;
        this.selectedIcon = selectedIcon;
        selectedTextColor = R.color.tabSelectedColor;
        unSelectedTextColor = R.color.tabUnSelectedColor;
    }
}
