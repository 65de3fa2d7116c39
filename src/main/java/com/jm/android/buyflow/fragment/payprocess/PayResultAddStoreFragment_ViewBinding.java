/*
 * Binds the seven views of the add-store fragment by id, checking each against its expected widget
 * type, and clears those fields in unbind. The binder holds the target until unbind, and a second
 * unbind throws because the reference is already gone.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;

public class PayResultAddStoreFragment_ViewBinding implements Unbinder {
    private PayResultAddStoreFragment target;

    public PayResultAddStoreFragment_ViewBinding(PayResultAddStoreFragment target, View source) {
        this.target = target;

        // Each lookup throws with its field description if the id is missing or the view has
        // another type. A layout change must therefore keep these ids and types.
        target.mStoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'mStoreInfoLayout'", LinearLayout.class);
        target.attentionCountsTv = Utils.findRequiredViewAsType(source, R.id.tv_attention_counts, "field 'attentionCountsTv'", TextView.class);
        target.storeIv = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'storeIv'", CompactImageView.class);
        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeNameTv'", TextView.class);
        target.storeLogoFragment = Utils.findRequiredViewAsType(source, R.id.fl_auth_logo, "field 'storeLogoFragment'", FrameLayout.class);
        target.logoTv = Utils.findRequiredViewAsType(source, R.id.tv_logo_text, "field 'logoTv'", TextView.class);
        target.addStoreTv = Utils.findRequiredViewAsType(source, R.id.tv_add_store, "field 'addStoreTv'", UnableQuickClickTextView.class);
    }

    @Override
    public void unbind() {
        PayResultAddStoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes any later unbind hit the check above.
        this.target = null;

        target.mStoreInfoLayout = null;
        target.attentionCountsTv = null;
        target.storeIv = null;
        target.storeNameTv = null;
        target.storeLogoFragment = null;
        target.logoTv = null;
        target.addStoreTv = null;
    }
}
