/*
 * Connects MessageBoxListFragment to its layout by looking up the empty-state FrameLayout by id
 * and assigning it to frameEmptyStub, then clearing it again on unbind.
 */
package com.selrelor.usercenter.component.activities.messagebox.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class MessageBoxListFragment_ViewBinding implements Unbinder {
  private MessageBoxListFragment target;

  public MessageBoxListFragment_ViewBinding(MessageBoxListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a FrameLayout.
    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MessageBoxListFragment target = this.target;
    // Calling unbind a second time fails, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameEmptyStub = null;
  }
}
