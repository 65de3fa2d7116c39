package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jm.android.selrelor.buyflow.fragment.paycenter.ConcisePayCenterCardListFragment;

import java.util.List;

/**
 * The concise pay sheet's card tabs: one card-list page per fragment of the list, titled by the
 * page's own tab title.
 */
public class CardsPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public CardsPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        return fragment instanceof ConcisePayCenterCardListFragment
                ? ((ConcisePayCenterCardListFragment) fragment).getTabTitle() : null;
    }
}
