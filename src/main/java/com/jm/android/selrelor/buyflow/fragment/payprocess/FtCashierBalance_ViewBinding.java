/*
 * Butter Knife binding for FtCashierBalance: the constructor finds the balance amount texts, the
 * checkbox and the row in the source view, and assigns them to the fragment, and unbind clears
 * them again.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class FtCashierBalance_ViewBinding implements Unbinder {
    private FtCashierBalance target;

    /**
     * source is the view the fragment's layout was inflated into, and each of the four ids must
     * exist in it, or the required lookup throws.
     */
    public FtCashierBalance_ViewBinding(FtCashierBalance target, View source) {
        this.target = target;

        target.mAmountPayTv = Utils.findRequiredViewAsType(source, R.id.cb_pay_balance_textview, "field 'mAmountPayTv'", TextView.class);
        target.mAmountTotalTv = Utils.findRequiredViewAsType(source, R.id.pay_balance_total, "field 'mAmountTotalTv'", TextView.class);
        target.mAmountCb = Utils.findRequiredViewAsType(source, R.id.cb_pay_Balance, "field 'mAmountCb'", CheckBox.class);
        target.mAmountVg = Utils.findRequiredViewAsType(source, R.id.balance_lay, "field 'mAmountVg'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        FtCashierBalance target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a repeated unbind throw instead of
        // running twice.
        this.target = null;
        target.mAmountPayTv = null;
        target.mAmountTotalTv = null;
        target.mAmountCb = null;
        target.mAmountVg = null;
    }
}
