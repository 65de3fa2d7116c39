/*
 * Binds PayResultReminderFragment's layout, title and text views by id when constructed. On unbind
 * it clears the target first and then sets each field back to null. Binding fails if any of the
 * three views is missing or has the wrong type. A second unbind throws IllegalStateException,
 * because the target is already null.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayResultReminderFragment_ViewBinding implements Unbinder {
	private PayResultReminderFragment target;

	public PayResultReminderFragment_ViewBinding(PayResultReminderFragment target, View source) {
		this.target = target;

		target.mReminderLayout = Utils.findRequiredViewAsType(source, R.id.reminder_layout, "field 'mReminderLayout'", LinearLayout.class);
		target.mReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_text, "field 'mReminderText'", TextView.class);
		target.mReminderTitle = Utils.findRequiredViewAsType(source, R.id.reminder_title, "field 'mReminderTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		PayResultReminderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so a repeated unbind hits the check above instead of touching
		// a stale target.
		this.target = null;

		target.mReminderLayout = null;
		target.mReminderText = null;
		target.mReminderTitle = null;
	}
}
