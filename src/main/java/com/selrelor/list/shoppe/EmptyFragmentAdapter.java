/*
 * Supplies a view pager with exactly one page, an EmptyFragment, whatever position is asked for.
 */
package com.selrelor.list.shoppe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrelor.list.shoppe.fragment.EmptyFragment;

public class EmptyFragmentAdapter extends FragmentPagerAdapter {

    public EmptyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, but FragmentPagerAdapter only asks again when it
        // holds no fragment for that position.
        EmptyFragment fragment = new EmptyFragment();
        return fragment;
    }
    @Override
    public int getCount() {
        return 1;
    }
}
