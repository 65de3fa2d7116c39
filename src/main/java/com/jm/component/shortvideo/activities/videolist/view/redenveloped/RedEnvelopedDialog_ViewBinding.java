/*
 * Copies the five views, looked up by id in the given root view, into the dialog's fields, and
 * clears them again on unbind. Each lookup fails if the view is missing or of the wrong type.
 */
package com.jm.component.shortvideo.activities.videolist.view.redenveloped;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.component.shortvideo.R;

public class RedEnvelopedDialog_ViewBinding implements Unbinder {
  private RedEnvelopedDialog target;

  public RedEnvelopedDialog_ViewBinding(RedEnvelopedDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // its message includes the quoted field description.
    target.enveloped_dialog_text_title = Utils.findRequiredViewAsType(source, R.id.enveloped_dialog_text_title, "field 'enveloped_dialog_text_title'", TextView.class);
    target.enveloped_dialog_text_context = Utils.findRequiredViewAsType(source, R.id.enveloped_dialog_text_context, "field 'enveloped_dialog_text_context'", TextView.class);
    target.enveloped_dialog_text_check = Utils.findRequiredViewAsType(source, R.id.enveloped_dialog_text_check, "field 'enveloped_dialog_text_check'", TextView.class);
    target.enveloped_dialog_btn_cancel = Utils.findRequiredViewAsType(source, R.id.enveloped_dialog_btn_cancel, "field 'enveloped_dialog_btn_cancel'", Button.class);
    target.enveloped_dialog_btn_ok = Utils.findRequiredViewAsType(source, R.id.enveloped_dialog_btn_ok, "field 'enveloped_dialog_btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    RedEnvelopedDialog target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled, so code touching them after unbind gets null.
    target.enveloped_dialog_text_title = null;
    target.enveloped_dialog_text_context = null;
    target.enveloped_dialog_text_check = null;
    target.enveloped_dialog_btn_cancel = null;
    target.enveloped_dialog_btn_ok = null;
  }
}
