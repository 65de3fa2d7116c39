/*
 * Looks up the forbidden-product row's icon, title and attribute views in an inflated row and
 * stores them on the holder; unbind drops all three references.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class UnSupportDialogListNewApiAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UnSupportDialogListNewApiAdapter.ViewHolder target;

    public UnSupportDialogListNewApiAdapter$ViewHolder_ViewBinding(UnSupportDialogListNewApiAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the row layout lacks the id, ButterKnife throws and names
        // the field from the quoted description.
        target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'goodsIcon'", CompactImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'itemTitle'", TextView.class);
        target.itemTip = Utils.findRequiredViewAsType(source, R.id.pcogi_attr, "field 'itemTip'", TextView.class);
    }

    @Override
    public void unbind() {
        UnSupportDialogListNewApiAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsIcon = null;
        target.itemTitle = null;
        target.itemTip = null;
    }
}
