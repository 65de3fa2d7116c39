/*
 * Feeds the panel's ViewPager from the ready-made views in owner.pageViews; each page's key object
 * is the view itself, added to or removed from the container as the pager asks.
 */
package com.jm.android.jmav.dialog;

import android.view.View;
import android.view.ViewGroup;

class ProductPagerAdapter extends android.support.v4.view.PagerAdapter {
    final XingDianShopPanel owner;

    ProductPagerAdapter(XingDianShopPanel host) {
        owner = host;
    }

    @Override
    public int getCount() {
        return owner.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(owner.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(owner.pageViews.get(position));
        return owner.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base method reports every page as unchanged, so edits to pageViews do not make the
        // pager rebuild pages already created when notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }
}
