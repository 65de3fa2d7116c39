/*
 * Builds list item views for RelevancyData entries: each call reuses the passed view or creates a
 * RelevancyItem, then sets its image from the entry's id and its text from its name.
 */
package com.selrelor.list.view.relevancyview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.view.relevancyview.common.RelevancyData;
import com.selrelor.list.view.relevancyview.views.RelevancyItem;

/**
 * Shows {@link RelevancyData} entries, using {@link RelevancyItem} as item view.
 */
public class SimpleRelevancyAdapter extends BaseRelevancyAdapter<RelevancyData> {

    private Context mContext;

    public SimpleRelevancyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View bindView(int position, View recycleView, ViewGroup parent) {

        // Creates an item only when there is no view to reuse.
        if (recycleView == null) {
            recycleView = new RelevancyItem(mContext);
        }

        RelevancyItem item = (RelevancyItem) recycleView;

        item.setImage(mList.get(position).getId());
        item.setText(mList.get(position).getName());

        return recycleView;
    }

}
