/*
 * Binds the three views of FtCashierPayMethodTitle by ID when constructed and clears them in
 * unbind. Each lookup throws if the view is missing or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class FtCashierPayMethodTitle_ViewBinding implements Unbinder {
    private FtCashierPayMethodTitle target;

    public FtCashierPayMethodTitle_ViewBinding(FtCashierPayMethodTitle target, View source) {
        this.target = target;

        target.mTitleVg = Utils.findRequiredViewAsType(source, R.id.pay_method_title_vg, "field 'mTitleVg'", ViewGroup.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.userinfolay_Title_shengyu, "field 'mTitleTV'", TextView.class);
        target.mTitleMsgTv = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'mTitleMsgTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FtCashierPayMethodTitle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.mTitleVg = null;
        target.mTitleTV = null;
        target.mTitleMsgTv = null;
    }
}
