/*
 * Splits reward entities into pages of eight and shows each page as a GridView inside a ViewPager.
 * Page views are inflated once up front and reused. Each instantiation builds a fresh
 * RewardAdapter over a copied slice of the entities, and clicks go through
 * RewardGridItemClickListener back to itemClickListener, with refreshGrids clearing selection on
 * every page.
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

public class RewardPagerAdapter extends PagerAdapter {
    private Context context;

    private List<View> pageViews;
    private int pageCount = 0;
    private int pageSize = 8;

    private List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> entities;

    OnRewardItemClickListener itemClickListener;

    public RewardPagerAdapter(Context context, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> entities) {
        this.context = context;

        this.pageViews = new ArrayList<>();

        setEntities(entities);

        computePageCount();
        createPages(this.context);
    }

    /**
     * Entries with type 1 are inserted at index 0 one by one, so they come first in reverse order:
     * [A(2), B(1), C(1)] becomes [C, B, A].
     */
    private void setEntities(List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> list) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.clear();

        if (null != list && list.size() > 0) {
            for (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity entity : list) {
                if (entity.type == 1) {
                    entities.add(0, entity);
                } else {
                    entities.add(entity);
                }

            }
        }

    }

    private void computePageCount() {
        // Ceiling division: 17 entries give 17/8 = 2.125, so 3 pages; an empty list gives 0,
        // raised to 1 below so the pager always has a page.
        pageCount = (int) Math.ceil((0.0D + entities.size()) / pageSize);

        if (pageCount <= 0) {
            pageCount = 1;
        }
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
        View view = pageViews.get(position);

        container.addView(view);

        final ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> pageEntities = getPageEntities(position);

        GridView mGridView = (GridView) view.findViewById(R.id.reward_gridview);

        final RewardAdapter rewardAdapter = new RewardAdapter(context, pageEntities);
        mGridView.setAdapter(rewardAdapter);

        // The listener gets the same list the adapter shows, so the positions it reports index
        // into pageEntities.
        mGridView.setOnItemClickListener(new RewardGridItemClickListener(this, pageEntities, rewardAdapter));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached, not discarded, because pageViews keeps it for the next
        // instantiateItem at this position.
        View view = pageViews.get(position);
        container.removeView(view);
    }

    final void refreshGrids() {
        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);

            // The cast requires each page's root view to be the GridView; pages never instantiated
            // have no adapter yet and are skipped.
            GridView gridView = (GridView) view;

            RewardAdapter adapter = (RewardAdapter) gridView.getAdapter();
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }

    public void setItemClickListener(OnRewardItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> getPageEntities(int position) {
        int startIndex = position * pageSize;
        int endIndex = (position + 1) * pageSize;

        // Clamps the end to the list size: with 17 entries, page 2 spans 16 to 24, clamped to 17,
        // giving one item; an empty list gives 0 to 0, an empty page.
        endIndex = endIndex > entities.size() - 1 ? entities.size() : endIndex;


        ArrayList<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> dataList = new ArrayList<>();
        // Copies the slice so the page's list does not share structure with entities.
        dataList.addAll(entities.subList(startIndex, endIndex));

        return dataList;
    }

    private void createPages(Context context) {
        pageViews.clear();

        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_reward_gridview, null);
            pageViews.add(view);
        }
    }


    /**
     * The returned boolean becomes the clicked cell's selected state.
     */
    public static interface OnRewardItemClickListener {
        public boolean onItemClick(AdapterView<?> adapterView, View view, int position, long id, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> entities);
    }
}
