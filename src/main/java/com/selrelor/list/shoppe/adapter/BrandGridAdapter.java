/*
 * Binds a grid of brand logos and lets the user pick brands. Selection state lives in two places:
 * each BrandItem's isSelect flag, which drives what the logo shows, and a list owned by the
 * hosting activity, reached when the context implements IShoppeActivity. A click adds or removes
 * the brand in both places, redraws the grid and tells the activity. setStatisticsMap should be
 * called before the first selection, since onSelect writes into that map.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IBrandGridPager;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.viewholder.BrandLogoViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面中显示的品牌Adapter
 */

public class BrandGridAdapter extends BaseAdapter {

    /**
     * A private copy of the caller's list, so later changes to that list don't reach the grid,
     * while the BrandItem objects, and their isSelect flags, are still shared with it.
     */
    private List<BrandItem> dataList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Base analytics parameters. Each selection overwrites its material_id and material_name
     * entries with the clicked brand.
     */
    private HashMap<String, String> statisticsParams;
    private IBrandGridPager brandGridPager;

    public BrandGridAdapter(Context context, List<BrandItem> dataList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // The copy throws on a null list, so callers must pass at least an empty one.
        this.dataList = new ArrayList<>(dataList);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BrandItem getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the list order and are not tied to a
        // brand.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        BrandLogoViewHolder holder;
        // Recycled rows keep their holder in the view tag, so only new rows are inflated and get a
        // holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ls_holder_brand_logo, viewGroup, false);
            holder = new BrandLogoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrandLogoViewHolder) convertView.getTag();
        }
        holder.initData(getItem(i));
        // A fresh listener is set on every bind, replacing the one a recycled row had for its
        // earlier brand.
        holder.setBrandLogoClickListener(new BrandLogoViewHolder.BrandLogoClickListener() {
            @Override
            public void onSelect(BrandItem item) {
                // Tracking runs before the context check, so a click is logged even when no
                // activity receives the selection.
                statisticsParams.put("material_id", item.brand_id);
                statisticsParams.put("material_name", item.brand_name);
                AnalyticsTracker.trackSensorsEvent("click_material", statisticsParams, context, true);
                if (context instanceof IShoppeActivity) {
                    IShoppeActivity activity = (IShoppeActivity) context;
                    List<BrandItem> selectBrandItemList = activity.getSelectBrandItemList();
                    // With a maximum of 5, a fifth brand is accepted when 4 are chosen, while a
                    // sixth shows the limit toast and changes nothing.
                    if (selectBrandItemList.size() < activity.getSelectMaxNum()) {
                        // 将选中的增加到已选择列表中
                        item.isSelect = true;
                        notifyDataSetChanged();
                        selectBrandItemList.add(item);
                        activity.onSelectBrandItemChanged();
                    } else {
                        ToastUtils.show(String.format("最多可选中%s个品牌哦", activity.getSelectMaxNum()));
                    }
                }
            }

            @Override
            public void unSelected(BrandItem item) {
                if (context instanceof IShoppeActivity) {
                    IShoppeActivity activity = (IShoppeActivity) context;
                    List<BrandItem> selectBrandItemList = activity.getSelectBrandItemList();
                    // 将取消选中的从已选择列表中移除
                    item.isSelect = false;
                    notifyDataSetChanged();
                    // Uses the list's own remove, so it takes out the first element equal to the
                    // item.
                    selectBrandItemList.remove(item);
                    activity.onSelectBrandItemChanged();
                }
            }
        });
        return convertView;
    }

    public void setStatisticsMap(Map<String, String> map) {
        // Copies the map, so the per-click puts never change the caller's map.
        statisticsParams = new HashMap<>(map);
    }

    /**
     * The pager whose page this grid is.
     */
    public void setBrandGridPager(IBrandGridPager brandGridPager) {
        this.brandGridPager = brandGridPager;
    }
}
