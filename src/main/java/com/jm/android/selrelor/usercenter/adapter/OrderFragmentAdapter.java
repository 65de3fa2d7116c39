/*
 * Feeds a pager with order fragments and tab titles. setFragments replaces the page list and
 * notifies the pager, and setTabText supplies titles looked up by the same position.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jm.android.selrelor.usercenter.fragment.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<OrderFragment> listFragments = new ArrayList<OrderFragment>();
    private List<String> tabText;


    public OrderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<OrderFragment> list) {
        // A null or empty list keeps the current pages, but the pager is still notified.
        if (list != null && list.size() > 0) {
            listFragments.clear();
            listFragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setTabText(List<String> list) {
        // A null or empty list keeps the earlier titles. There must be at least as many titles as
        // pages before the pager asks for one.
        if (list != null && list.size() > 0) {
            this.tabText = list;
        }
    }


    @Override
    public Fragment getItem(int i) {
        return listFragments.get(i);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText.get(position);
    }

}
