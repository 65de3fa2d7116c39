package com.selrelor.list.search.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the tabbed search result: one fragment per tab, titled by the tab texts. The pages
 * come after the search tabs are loaded; until then there are none.
 */
public class SearchListAdapter extends FragmentPagerAdapter {
    private List<String> tabTexts = new ArrayList<>();
    private List<SearchListBaseFragment> fragments = new ArrayList<>();

    public SearchListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabText(List<String> tabTexts) {
        this.tabTexts = tabTexts;
    }

    public void setFragments(List<SearchListBaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabTexts.size() ? tabTexts.get(position) : "";
    }
}
