/*
 * Shows brand search results as text rows, each with the brand name and an optional title taken
 * from a separately set first item. The list is held by reference: setBrands swaps it and
 * refreshes, while clearBrands empties the list object itself. A null or empty list gives zero
 * rows, and getView then returns no view.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.BrandSearchRsp;

import java.util.List;

/**
 * @ClassName: BrandSearchAdapter
 */
public class BrandSearchAdapter extends BaseAdapter {

    Context context;
    List<BrandSearchRsp.ItemsEntity> brands;
    LayoutInflater inflater;
    /**
     * When set, its name is shown as the title of every row.
     */
    BrandSearchRsp.ItemsEntity firstItem;

    public BrandSearchAdapter(Context context, List<BrandSearchRsp.ItemsEntity> brands, int type) {
        this.context = context;
        this.brands = brands;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return brands != null ? brands.size() : 0;
    }

    public void setBrands(List<BrandSearchRsp.ItemsEntity> list) {
        brands = list;
        notifyDataSetChanged();
    }

    /**
     * No refresh happens here, so the title reaches rows only when they are next bound, e.g. after
     * setBrands or while scrolling.
     */
    public void setFirstItem(BrandSearchRsp.ItemsEntity firstDataEntity) {
        firstItem = firstDataEntity;
    }

    public void clearBrands() {
        // Clearing changes the shared list in place, so any other holder of the same list sees it
        // empty too; a null or already empty list is left as is, with no refresh.
        if (brands != null && brands.size() > 0) {
            brands.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (brands == null || brands.size() == 0) {
            return null;
        }

        ViewHolder holder = null;
        // Views are looked up only when a row is inflated; recycled rows get them from the holder
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.social_search_strings_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_brandtitle);
            holder.brandView = (TextView) convertView
                    .findViewById(R.id.tv_brand);
            holder.verticalLine = convertView.findViewById(R.id.vertival_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title does not depend on position: with firstItem set, every row shows the same
        // title text, and without it every title is hidden.
        if (firstItem != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(firstItem.name);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        BrandSearchRsp.ItemsEntity itemsEntity = brands.get(position);
        // An empty name sets blank text, so a recycled row does not keep an earlier brand.
        if (!TextUtils.isEmpty(itemsEntity.name)) {
            holder.brandView.setText(itemsEntity.name);
        } else {
            holder.brandView.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleView;
        private TextView brandView;
        private View verticalLine;
    }
}
