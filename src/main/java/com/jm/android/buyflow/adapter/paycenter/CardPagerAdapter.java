/*
 * Serves a list of fragments to a ViewPager, one page per list entry, and titles each page with
 * the count label of the fragment at that position.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jm.android.buyflow.fragment.paycenter.ConcisePayCenterCardListFragment;

import java.util.List;

public class CardPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CardPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; getItem and getPageTitle do no null check and depend on
        // the pager asking only for positions below this count.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every list entry must be a ConcisePayCenterCardListFragment, or this cast throws
        // ClassCastException when the page title is requested.
        return ((ConcisePayCenterCardListFragment) fragments.get(position)).getCountLabel();
    }

}
