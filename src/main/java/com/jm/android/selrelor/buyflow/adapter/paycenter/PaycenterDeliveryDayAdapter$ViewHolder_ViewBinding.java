/*
 * Binds the delivery-day row holder's text view to a view found by id in an inflated row, and
 * unbind later releases that reference.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PaycenterDeliveryDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PaycenterDeliveryDayAdapter.ViewHolder target;

    public PaycenterDeliveryDayAdapter$ViewHolder_ViewBinding(PaycenterDeliveryDayAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        PaycenterDeliveryDayAdapter.ViewHolder target = this.target;
        // Clearing target before the field means a second unbind finds null and throws, so each
        // binding can be released at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
