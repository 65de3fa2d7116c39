package com.jm.android.selrelor.viewpagerindicator;

/**
 * Supplies an icon resource id for each page index, bounded by getCount().
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at <code>index</code> in the adapter.
     */
    int getIconResId(int index);

    /** 
     * Get size of adapter data set.
    */
    int getCount();
}
