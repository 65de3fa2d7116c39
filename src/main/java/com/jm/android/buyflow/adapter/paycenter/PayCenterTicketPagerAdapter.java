/*
 * Pages a fixed list of ticket fragments by position for a ViewPager and takes each tab title from
 * the fragment itself.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jm.android.buyflow.fragment.paycenter.PayCenterTicketFragment;

import java.util.List;

public class PayCenterTicketPagerAdapter extends FragmentStatePagerAdapter {
    
    /**
     * Held by reference, not copied, so changes to the caller's list show through here.
     */
    private List<Fragment> fragments;
    
    public PayCenterTicketPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment in the list must be a PayCenterTicketFragment, or this cast throws.
        PayCenterTicketFragment pctf = (PayCenterTicketFragment) fragments.get(position);
        return pctf.getTitle();
    }
}
