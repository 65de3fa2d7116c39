/*
 * Feeds a ViewPager from a fixed list of prebuilt product views and shows two or more of them as
 * an effectively endless loop. Positions are folded back onto the list by modulo, and each view is
 * moved into the container when needed rather than created or destroyed.
 */
package com.jm.android.selrelor.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jm.android.selrelor.home.view.CoutuanRemindProductView;

import java.util.ArrayList;

/**
 * 凑团提醒适配器
 */
public class CoutuanRemindPagerAdapter extends PagerAdapter {

    private ArrayList<CoutuanRemindProductView> items = new ArrayList<>();

    public CoutuanRemindPagerAdapter(ArrayList<CoutuanRemindProductView> coutuanRemindProductViews) {
        items = coutuanRemindProductViews;
    }

    public ArrayList<CoutuanRemindProductView> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        if (items.size() == 1) {
            return 1;
        }
        // With two or more views, the count is made huge so paging never hits an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are reused; they are detached from their old parent in instantiateItem.
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = wrapPosition(position);
        CoutuanRemindProductView cardItem = items.get(realPosition);
        // addView rejects a view that still has a parent, so it is detached first.
        ViewParent parent = cardItem.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(cardItem);
        }
        container.addView(cardItem);
        return cardItem;
    }

    public int getRealPosition(int position, boolean isBack) {
        int realPosition = wrapPosition(position);
        // Wrapped indices of two or more shift down by two, so position 7 over 4 views gives 3,
        // then 1.
        if (isBack && realPosition >= 2) {
            realPosition -= 2;
        }
        return realPosition;
    }

    private int wrapPosition(int position) {
        // The list must be non-empty here, or the modulo divides by zero.
        int realPosition = position % items.size();
        // In Java, % keeps the sign of the dividend, so -1 over 3 views gives -1, then 2.
        realPosition = realPosition < 0 ? realPosition + items.size() : realPosition;
        return realPosition;
    }
}
