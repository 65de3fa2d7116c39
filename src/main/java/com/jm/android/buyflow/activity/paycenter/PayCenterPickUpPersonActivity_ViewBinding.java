/*
 * Binds the name and phone inputs and their two labels from the pick-up person layout onto the
 * activity's fields, checking each view's type. No listeners are attached, so unbind only has to
 * null the four fields and drop the target.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayCenterPickUpPersonActivity_ViewBinding implements Unbinder {
    private PayCenterPickUpPersonActivity target;

    public PayCenterPickUpPersonActivity_ViewBinding(PayCenterPickUpPersonActivity target, View source) {
        this.target = target;
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", EditText.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
        target.nameTipText = Utils.findRequiredViewAsType(source, R.id.name_tip, "field 'nameTipText'", TextView.class);
        target.phoneTipText = Utils.findRequiredViewAsType(source, R.id.phone_tip, "field 'phoneTipText'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterPickUpPersonActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nameText = null;
        target.phoneText = null;
        target.nameTipText = null;
        target.phoneTipText = null;
    }
}
