/*
 * Binds the reminder fragment's container, title and content views by id, checking each against
 * its widget type, and sets them to null in unbind.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayResultKindlyReminderFragment_ViewBinding implements Unbinder {
    private PayResultKindlyReminderFragment target;

    public PayResultKindlyReminderFragment_ViewBinding(PayResultKindlyReminderFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw with the quoted field
        // description.
        target.mReminderLayout = Utils.findRequiredViewAsType(source, R.id.kindly_reminder_layout, "field 'mReminderLayout'", LinearLayout.class);
        target.mReminderText = Utils.findRequiredViewAsType(source, R.id.kindly_reminder_text, "field 'mReminderText'", TextView.class);
        target.mReminderTitle = Utils.findRequiredViewAsType(source, R.id.kindly_reminder_title, "field 'mReminderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PayResultKindlyReminderFragment target = this.target;
        // unbind may run once; because the target is cleared here, a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReminderLayout = null;
        target.mReminderText = null;
        target.mReminderTitle = null;
    }
}
