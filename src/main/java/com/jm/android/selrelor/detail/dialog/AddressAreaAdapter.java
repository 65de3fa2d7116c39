/*
 * Adapts area items for the linked relevancy list used when choosing a delivery address, showing
 * each area's name in a RelevancyItem row.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.selrelor.list.view.relevancyview.adapter.ArrayRelevancyAdapter;
import com.selrelor.list.view.relevancyview.views.RelevancyItem;

/**
 * 收货地址选择列表联动适配器
 */

public class AddressAreaAdapter extends ArrayRelevancyAdapter<AddressResp.AddressGetAreaItem> {

    private Context context;

    public AddressAreaAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View bindView(int index, View storeView, ViewGroup parent) {
        // Reuses the passed view when there is one and otherwise builds a new RelevancyItem. The
        // cast assumes any reused view was created here.
        if (storeView == null) {
            storeView = new RelevancyItem(context);
        }
        RelevancyItem item = (RelevancyItem) storeView;
        AddressResp.AddressGetAreaItem itemData = getItem(index);
        // A null item shows an empty string, so a reused row does not keep an old name.
        if (itemData != null) {
            item.setText(itemData.name);
        } else {
            item.setText("");
        }
        return storeView;
    }
}
