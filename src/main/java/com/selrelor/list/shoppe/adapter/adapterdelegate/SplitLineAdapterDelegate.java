/*
 * Renders divider rows. Any SplitLineEntity, whatever its position, gets an
 * ls_holder_shoppe_splitline view inside a ShoppeSplitLineHolder, and binding copies the entity's
 * content into that holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.SplitLineEntity;
import com.selrelor.list.shoppe.viewholder.ShoppeSplitLineHolder;

/**
 * 分割线
 */
public class SplitLineAdapterDelegate extends ShoppeAdapterDelegate {

    public SplitLineAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    @Override
    public boolean isExistViewType(DataEntity data, int position) {
        return data instanceof SplitLineEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_holder_shoppe_splitline, parent, false);
        return new ShoppeSplitLineHolder(view);
    }

    /**
     * No null or type check precedes the casts. The adapter must pass only holders created by this
     * delegate and items that matched isExistViewType; otherwise a ClassCastException is thrown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        ShoppeSplitLineHolder viewHolder = (ShoppeSplitLineHolder) holder;
        SplitLineEntity splitLineEntity = (SplitLineEntity) mData;
        viewHolder.setContent(splitLineEntity.content);
    }

}
