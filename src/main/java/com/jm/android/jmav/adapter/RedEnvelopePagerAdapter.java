/*
 * Splits a list of red-envelope settings into pages of up to eight entries and shows each page as
 * a grid inside a ViewPager. The constructor reorders the data so type-1 entries come ahead of the
 * rest, then derives the page count and inflates one page view per page up front. When the pager
 * asks for a page, instantiateItem attaches a grid adapter holding that page's slice. A tap on a
 * grid cell goes to the registered listener with that slice, then the selection on every page is
 * cleared and the tapped cell is marked according to the listener's result.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.selrelor.R;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopePagerAdapter extends PagerAdapter {

    private Context context;
    private int pageCount = 0;
    /**
     * Entries per page; both the page count and the slice bounds in getPageEntities are derived
     * from it.
     */
    private int pageSize = 8;
    private List<View> pageViews;
    private List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> entities;
    private OnRewardClickListener listener;

    public RedEnvelopePagerAdapter(Context context, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> dataList) {
        this.context = context;
        this.pageViews = new ArrayList<>();
        // Order matters: computePageCount reads the rebuilt list, and createPageViews needs the
        // resulting count.
        buildEntities(dataList);
        computePageCount();
        createPageViews(context);
    }

    private void buildEntities(List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> dataList) {
        if (null == entities) entities = new ArrayList<>();
        entities.clear();
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        for (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity entity : dataList) {
            if (entity.type == 1) {
                // Inserting at index 0 moves type-1 entries to the front but reverses their input
                // order; e.g. type-1 entries A then B end up as B, A, followed by the other
                // entries in input order.
                entities.add(0, entity);
            } else {
                entities.add(entity);
            }
        }
    }

    private void computePageCount() {
        // Ceiling division, e.g. 17 entries give ceil(17 / 8) = 3 pages; an empty list gives 0,
        // which the next line raises to 1 so the pager still shows one empty page.
        pageCount = (int) Math.ceil((double) entities.size() / (double) pageSize);
        pageCount = pageCount <= 0 ? 1 : pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Page views are created once in the constructor and reused, so position must be below
        // pageCount.
        View view = pageViews.get(position);
        container.addView(view);

        final ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> subDataList = getPageEntities(position);
        GridView gridView = (GridView) view.findViewById(R.id.reward_gridview);
        // A new grid adapter is built each time the page is instantiated, so a selection shown
        // before the page was destroyed is not restored.
        final RewardGridAdapter adapter = new RewardGridAdapter(context, subDataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // With no listener set, taps change nothing; otherwise selection is cleared on
                    // all pages before the tapped cell is marked with the listener's boolean
                    // result.
                    boolean isAdd = listener.onRewardItemClick(parent, view, position, id, subDataList);
                    refreshGridAdapters();
                    adapter.setSelected(position, isAdd);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pageViews and is reused when the page is
        // instantiated again.
        View view = pageViews.get(position);
        container.removeView(view);
    }

    private void refreshGridAdapters() {
        for (int i = 0; i < pageViews.size(); i++) {
            View pageView = pageViews.get(i);
            GridView gridView = (GridView) pageView;
            RewardGridAdapter adapter = (RewardGridAdapter) gridView.getAdapter();
            // pages that were never instantiated have no adapter yet
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }

    public void setOnRewardClickListener(OnRewardClickListener listener) {
        this.listener = listener;
    }

    public interface OnRewardClickListener {
        boolean onRewardItemClick(AdapterView<?> parent, View view, int position, long id, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> datalist);
    }

    private ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> getPageEntities(int position) {
        // The slice covers [position * 8, (position + 1) * 8), clamped to the list size; e.g. with
        // 17 entries page 2 covers index 16 only. On the single page shown for an empty list, both
        // bounds become 0 and the slice is empty.
        int startIndex = position * pageSize;
        int endIndex = (position + 1) * pageSize;
        if (endIndex > entities.size() - 1) {
            endIndex = entities.size();
        }
        ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> subDataList = new ArrayList<>();
        // The range is copied into a new list, so the grid adapter and listener do not hold a view
        // of entities.
        subDataList.addAll(entities.subList(startIndex, endIndex));
        return subDataList;
    }

    private void createPageViews(Context context) {
        pageViews.clear();
        for (int i = 0; i < pageCount; i++) {
            // Inflated without a parent; instantiateItem adds it to the pager container.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_reward_gridview, null);
            pageViews.add(view);
        }
    }

}
