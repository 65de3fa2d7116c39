package com.jm.android.selrelor.social.index.views.observablescrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentStatePagerAdapter that creates each page once (createItem) and keeps it, so getItem
 * returns the same fragment while it is attached to the pager.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = pages.get(position);
        if (fragment == null) {
            fragment = createItem(position);
            pages.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            pages.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        pages.remove(position);
    }

    /**
     * The pages created so far, by position; positions not created are null.
     */
    public Fragment[] getAllFragments() {
        Fragment[] all = new Fragment[getCount()];
        for (int i = 0; i < all.length; i++) {
            all[i] = pages.get(i);
        }
        return all;
    }

    protected abstract Fragment createItem(int position);
}
