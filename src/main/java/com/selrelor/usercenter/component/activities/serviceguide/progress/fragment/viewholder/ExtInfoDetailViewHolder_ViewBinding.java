/*
 * Finds the two text views by id in a source view and stores them into the holder's fields, which
 * `ButterKnife.bind` relies on. `unbind` clears them and works only once.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class ExtInfoDetailViewHolder_ViewBinding implements Unbinder {
  private ExtInfoDetailViewHolder target;

  public ExtInfoDetailViewHolder_ViewBinding(ExtInfoDetailViewHolder target) {
    // The holder is its own source because its layout was inflated into itself.
    this(target, target);
  }

  public ExtInfoDetailViewHolder_ViewBinding(ExtInfoDetailViewHolder target, View source) {
    this.target = target;

    target.textCause = Utils.findRequiredViewAsType(source, R.id.textCause, "field 'textCause'", TextView.class);
    target.textCauseDetail = Utils.findRequiredViewAsType(source, R.id.textCauseDetail, "field 'textCauseDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtInfoDetailViewHolder target = this.target;
    // `target` is set to null on the first call, so a second `unbind` fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCause = null;
    target.textCauseDetail = null;
  }
}
