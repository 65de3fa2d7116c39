/*
 * Binds the ticket fragment's list and empty-state views from its layout by id, and clears them on
 * unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterTicketFragment_ViewBinding implements Unbinder {
  private PayCenterTicketFragment target;

  /**
   * All four lookups are required and typed, so a layout that lacks one of these ids, or uses
   * another widget class for it, fails here.
   */
  public PayCenterTicketFragment_ViewBinding(PayCenterTicketFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyNotes = Utils.findRequiredViewAsType(source, R.id.textview_empty_notes, "field 'emptyNotes'", TextView.class);
  }

  /**
   * Nulls the four fields. A second call throws, because target is cleared first.
   */
  @Override
  public void unbind() {
    PayCenterTicketFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.emptyNotes = null;
  }
}
