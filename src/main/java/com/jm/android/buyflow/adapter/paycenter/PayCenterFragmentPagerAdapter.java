/*
 * Supplies a fixed list of fragments to a ViewPager, one page per fragment, and takes each tab
 * title from the fragment itself.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jm.android.buyflow.fragment.paycenter.PayCenterTicketFragment;

import java.util.List;

public class PayCenterFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PayCenterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem and getPageTitle are never asked for a position
        // in that case.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This cast requires every fragment in the list to be a PayCenterTicketFragment, or asking
        // for a title throws ClassCastException.
        return ((PayCenterTicketFragment) fragments.get(position)).getTitle();
    }
}
