/*
 * Connects PayResultReminderFragment's reminder layout, text and title views to the inflated
 * layout, and clears them on unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayResultReminderFragment_ViewBinding implements Unbinder {
  private PayResultReminderFragment target;

  /**
   * Every lookup is required, so a missing id or a view of another type makes construction throw.
   */
  public PayResultReminderFragment_ViewBinding(PayResultReminderFragment target, View source) {
    this.target = target;

    target.mReminderLayout = Utils.findRequiredViewAsType(source, R.id.reminder_layout, "field 'mReminderLayout'", LinearLayout.class);
    target.mReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_text, "field 'mReminderText'", TextView.class);
    target.mReminderTitle = Utils.findRequiredViewAsType(source, R.id.reminder_title, "field 'mReminderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. After the first, all three fields are null, so showReminder must not
    // run afterwards.
    PayResultReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReminderLayout = null;
    target.mReminderText = null;
    target.mReminderTitle = null;
  }
}
