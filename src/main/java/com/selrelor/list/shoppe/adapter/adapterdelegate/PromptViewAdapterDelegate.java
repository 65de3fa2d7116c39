/*
 * Supplies list rows for PromptViewEntity items: it claims any item of that class and inflates the
 * ls_prompt_view layout into a PromptViewHolder. Binding reads the size of the controller's data
 * list but puts no data into the holder.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.PromptViewEntity;
import com.selrelor.list.shoppe.view.PromptViewHolder;

public class PromptViewAdapterDelegate extends ShoppeAdapterDelegate {


    public PromptViewAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
    }

    /**
     * Matching is by class alone, so a PromptViewEntity at any position takes this row type, and
     * the position argument is ignored.
     */
    @Override
    public boolean isExistViewType(DataEntity mData, int position) {
        return mData instanceof PromptViewEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_prompt_view, parent, false);
        return new PromptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        if (controller.getDataList().size() == 0) {
        }
    }

}
