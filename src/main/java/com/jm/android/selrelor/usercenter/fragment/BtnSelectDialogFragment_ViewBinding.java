/*
 * ButterKnife binding that fills the fragment's title TextView and content ListView from the given
 * root view, then nulls both fields again on unbind.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class BtnSelectDialogFragment_ViewBinding implements Unbinder {
  private BtnSelectDialogFragment target;

  public BtnSelectDialogFragment_ViewBinding(BtnSelectDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ListView.class);
  }

  @Override
  public void unbind() {
    BtnSelectDialogFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
