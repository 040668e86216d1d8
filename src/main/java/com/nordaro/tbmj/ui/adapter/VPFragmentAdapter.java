/*
 * Pager adapter that supplies a ViewPager with fragments from a prepared list by position, with
 * the list size as the page count. FragmentPagerAdapter calls getItem only for a page that its
 * FragmentManager does not already hold.
 */
package com.nordaro.tbmj.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.github.obsessive.library.base.BaseLazyFragment;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> fragments;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
