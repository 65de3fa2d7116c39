/*
 * Feeds a fragment pager from a list of list fragments and a parallel list of tab titles, where
 * the same position indexes both lists. setFragments and setTabText must both run before the pager
 * asks for pages or titles.
 */
package com.selrelor.usercenter.component.activities.collect.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseListFragment> listFragments = new ArrayList<>();
    private List<String> tabText;

    public CollectFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null or empty list is ignored, and the previous titles stay.
     */
    public void setTabText(List<String> tabText) {
        if (tabText != null && tabText.size() > 0) {
            this.tabText = tabText;
        }
    }

    /**
     * The list is stored by reference, not copied, so later replacements in instantiateItem write
     * into the caller's list.
     */
    public void setFragments(List<BaseListFragment> connectFragments) {
        if (connectFragments != null && !connectFragments.isEmpty()) {
            listFragments = connectFragments;
        }
        // Runs even when the argument was ignored, so the pager always re-reads getCount.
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
        // Replacing the entry makes getItem(position) and the shared list return the fragment that
        // is actually attached.
        listFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return this.tabText.get(position);
    }
}
