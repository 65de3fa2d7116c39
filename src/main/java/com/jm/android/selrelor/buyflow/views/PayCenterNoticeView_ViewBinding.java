/*
 * Assigns PayCenterNoticeView's title and details text views from the source view, throwing if
 * either id is absent or of the wrong type. No click listeners are attached. unbind clears both
 * fields and may run only once.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterNoticeView_ViewBinding implements Unbinder {
  private PayCenterNoticeView target;

  public PayCenterNoticeView_ViewBinding(PayCenterNoticeView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'mTitle'", TextView.class);
    target.mNotices = Utils.findRequiredViewAsType(source, R.id.notice_details_tv, "field 'mNotices'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterNoticeView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNotices = null;
  }
}
