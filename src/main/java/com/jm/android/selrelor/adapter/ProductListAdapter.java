package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.List;

/**
 * The search result rows (list style): deal rows over the list the screen holds. Each row carries
 * its deal under tag_second, which the screen reads when a row is tapped.
 */
public class ProductListAdapter extends OnSaleFilterDealListAdapter {
    /** Set before new data is shown: rows then redraw their images instead of reusing them. */
    protected boolean refreshFlag;
    protected int listMode;

    public ProductListAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals) {
        super(activity, deals);
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    @Override
    public void setData(List<ActiveDealsEntity> list) {
        super.setData(list);
        notifyDataSetChanged();
    }

    /** Empties the rows without touching the screen's list. */
    public void clearData() {
        deals.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, refreshFlag ? null : convertView, parent);
        if (view != null) {
            view.setTag(R.id.tag_second, getItem(position));
        }
        if (position == getCount() - 1) {
            refreshFlag = false;
        }
        return view;
    }
}
