/*
 * Feeds a fragment pager with BaseListFragment pages and tab titles, both set after construction.
 * getItem and getCount read the fragment list, and getPageTitle reads the titles by the same
 * index. instantiateItem writes the fragment the pager really shows back into the list.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentAdapter extends FragmentPagerAdapter {
    private List<String> tabText;
    /**
     * Starts empty, so getCount is 0 before setFragments. setFragments keeps the caller's list
     * itself, so the writes in instantiateItem land in that list.
     */
    private List<BaseListFragment> listFragments = new ArrayList<>();

    public CollectFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabText(List<String> t) {
        if (t != null && t.size() > 0) {
            tabText = t;
        }
    }

    /**
     * A null or empty list keeps the current pages, but the pager is still notified.
     */
    public void setFragments(List<BaseListFragment> fragments) {
        if (fragments != null && !fragments.isEmpty()) {
            this.listFragments = fragments;
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseListFragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a recreation the pager shows the restored fragment, not the one in listFragments.
        BaseListFragment fragment = (BaseListFragment) super.instantiateItem(container, position);
        listFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText.get(position);
    }
}
