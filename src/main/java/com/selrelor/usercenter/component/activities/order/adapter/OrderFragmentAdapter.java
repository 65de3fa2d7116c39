/*
 * Supplies a view pager with order fragments and their tab titles, where both lists are matched by
 * position and the setters replace their contents only when given non-empty input.
 */
package com.selrelor.usercenter.component.activities.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selrelor.usercenter.component.activities.order.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<OrderFragment> listFragments ;
    private List<String> tabText;

    public OrderFragmentAdapter(FragmentManager fm) {
        super(fm);

        this.listFragments = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the current fragments in place, but the pager is still told to
     * refresh.
     */
    public void setFragments(List<OrderFragment> list_fragment) {
        if (list_fragment != null && list_fragment.size() > 0) {
            listFragments.clear();
            listFragments.addAll(list_fragment);
        }
        notifyDataSetChanged();
    }

    public void setTabText(List<String> tabText) {
        if(tabText!=null&&tabText.size()>0){
            // The caller's list is kept by reference, so later changes to it show up in the
            // titles.
            this.tabText = tabText;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles by the same position as the fragments, so the title list must be at least
        // as long as the fragment list.
        return tabText.get(position);
    }
}
