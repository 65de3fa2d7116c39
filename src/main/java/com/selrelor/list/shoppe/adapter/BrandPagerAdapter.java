/*
 * Splits a list of brand items into pages of eight and shows each page in a ViewPager as a
 * four-column GridView. The constructor copies the items and precomputes allBrandArray, which maps
 * each page index to its slice. instantiateItem builds a grid over that slice with a
 * BrandGridAdapter and passes this adapter in through setBrandGridPager. The grid side can then
 * reach every page through getAllBrandArray.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.list.shoppe.interfaces.IBrandGridPager;
import com.selrelor.list.shoppe.model.BrandItem;

import java.util.ArrayList;
import java.util.List;

public class BrandPagerAdapter extends PagerAdapter implements IBrandGridPager {

    /**
     * The adapter's own copy of the items, so later changes to the caller's list do not alter the
     * pages.
     */
    private List<BrandItem> dataList;

    private SparseArray<List<BrandItem>> allBrandArray;

    private Context context;

    public BrandPagerAdapter(Context context, List<BrandItem> dataList) {
        this.dataList = new ArrayList<>();
        this.allBrandArray = new SparseArray<>();

        this.context = context;
        this.setData(dataList);
    }

    @Override
    public SparseArray<List<BrandItem>> getAllBrandArray() {
        return allBrandArray;
    }

    private void setData(List<BrandItem> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);

        // Must run after dataList is filled, because getCount derives the page count from its
        // size.
        int total = getCount();
        for (int i = 0; i < total; i++) {
            List<BrandItem> brandItems = getNewBrandItems(i);
            allBrandArray.put(i, brandItems);
        }
    }

    @Override
    public int getCount() {
        int rows = 2;
        int columns = 4;
        int total = dataList.size();
        int itemCount = rows * columns;
        // Ceiling division by the eight cells a page holds: 17 items give 17 / 8 = 2 with
        // remainder 1, so 3 pages; an empty list gives 0 pages.
        int pageCount = total / itemCount;
        if (total % itemCount != 0) {
            pageCount++;
        }
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(context);
        gridView.setHorizontalSpacing(ViewUtils.dp2px(4.8f));
        gridView.setVerticalSpacing(ViewUtils.dp2px(5f));
        gridView.setNumColumns(4);
        BrandGridAdapter adapter = new BrandGridAdapter(context, allBrandArray.get(position));
        adapter.setBrandGridPager(this);
        gridView.setAdapter(adapter);
        container.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return gridView;
    }

    private List<BrandItem> getNewBrandItems(int position) {
        List<BrandItem> list = new ArrayList<>();
        // With 17 items, page 2 starts at 16; its end of 24 is clamped to 17, so the last page
        // holds one item.
        int start = position * 8;
        int end = start + 8;
        if (end > dataList.size()) {
            end = dataList.size();
        }
        for (int i = start; i < end; i++) {
            list.add(dataList.get(i));
        }
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
