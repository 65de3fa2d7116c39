/*
 * Looks up the image, name, attribute and quantity views of a product row by resource id and
 * stores them in the row holder; unbind sets them back to null and drops the holder reference. A
 * missing or wrongly typed view makes the constructor throw. A second unbind throws
 * IllegalStateException.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class PayCenterUnreachableProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private PayCenterUnreachableProductListAdapter.ViewHolder holder;

    public PayCenterUnreachableProductListAdapter$ViewHolder_ViewBinding(PayCenterUnreachableProductListAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.dealIcon = Utils.findRequiredViewAsType(view, R.id.deal_icon,
                "field 'dealIcon'",
                CompactImageView.class);
        viewHolder.goodName = Utils.findRequiredViewAsType(view, R.id.pcogi_goodname,
                "field 'goodName'",
                TextView.class);
        viewHolder.attr = Utils.findRequiredViewAsType(view, R.id.pcogi_attr, "field 'attr'",
                TextView.class);
        viewHolder.quantity = Utils.findRequiredViewAsType(view, R.id.pcogi_quantity,
                "field 'quantity'",
                TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterUnreachableProductListAdapter.ViewHolder viewHolder = this.holder;
        // The holder is already null once unbind has run, so a repeat call lands here.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.dealIcon = null;
        viewHolder.goodName = null;
        viewHolder.attr = null;
        viewHolder.quantity = null;
    }
}
