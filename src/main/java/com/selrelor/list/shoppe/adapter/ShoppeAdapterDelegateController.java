/*
 * The contract between ShoppeAdapter and its section delegates: shared row list, live-id list,
 * header background, and full or single-row refresh.
 */
package com.selrelor.list.shoppe.adapter;

import com.selrelor.list.adapterdelegate.AdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.ShoppeItem;

import java.util.List;

public interface ShoppeAdapterDelegateController extends AdapterDelegateController {
    List<DataEntity> getDataList();

    void refreshAdapter();

    void refreshAdapter(int position);

    List<ShoppeItem.Shoppe> getLiveIdList();

    String getHeaderBackground();
}
