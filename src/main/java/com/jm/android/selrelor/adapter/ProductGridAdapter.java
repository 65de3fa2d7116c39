package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.SearchParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The search result in grid style: hot-product cells over the list the screen holds, each
 * carrying its deal under tag_second as the list rows do.
 */
public class ProductGridAdapter extends HotProductGridAdapter {
    protected boolean refreshFlag;
    protected int listMode;
    public FilterHandler filterHandler;
    public SearchParams searchParams;

    public ProductGridAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals) {
        super(activity, null);
        this.deals = deals;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /** The result and params the cells were searched with. */
    public void setSearchInfo(FilterHandler filterHandler, SearchParams searchParams) {
        this.filterHandler = filterHandler;
        this.searchParams = searchParams;
    }

    public void setData(List<ActiveDealsEntity> list) {
        deals = list;
        notifyDataSetChanged();
    }

    /** Empties the cells without touching the screen's list. */
    public void clearData() {
        deals = new ArrayList<ActiveDealsEntity>();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, refreshFlag ? null : convertView, parent);
        if (view != null) {
            view.setTag(R.id.tag_second, getItem(position));
        }
        return view;
    }
}
