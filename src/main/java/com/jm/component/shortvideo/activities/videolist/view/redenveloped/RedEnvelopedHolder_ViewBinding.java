/*
 * Links the holder's view fields to views found by id in the inflated layout, and clears them
 * again. The constructor finds each required view, checks its type, and assigns it to the target.
 * unbind sets those fields and the stored target to null, so a second unbind throws.
 */
package com.jm.component.shortvideo.activities.videolist.view.redenveloped;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;

public class RedEnvelopedHolder_ViewBinding implements Unbinder {
  private RedEnvelopedHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has the
   * wrong type, so the layout must contain every one of them.
   */
  public RedEnvelopedHolder_ViewBinding(RedEnvelopedHolder target, View source) {
    this.target = target;

    target.sv_enveloped_frameLayout = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_frameLayout, "field 'sv_enveloped_frameLayout'", FrameLayout.class);
    target.sv_enveloped_img_progress = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_img_progress, "field 'sv_enveloped_img_progress'", ImageView.class);
    target.sv_enveloped_img_close = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_img_close, "field 'sv_enveloped_img_close'", ImageView.class);
    target.sv_enveloped_text = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_text, "field 'sv_enveloped_text'", TextView.class);
    target.sv_enveloped_text_close = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_text_close, "field 'sv_enveloped_text_close'", TextView.class);
    // These two are bound as plain View, so any view type in the layout is accepted.
    target.sv_enveloped_linear_grab = Utils.findRequiredView(source, R.id.sv_enveloped_linear_grab, "field 'sv_enveloped_linear_grab'");
    target.sv_enveloped_linear = Utils.findRequiredView(source, R.id.sv_enveloped_linear, "field 'sv_enveloped_linear'");
    target.sv_enveloped_img_red = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_img_red, "field 'sv_enveloped_img_red'", CompactImageView.class);
    target.sv_enveloped_img_grab = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_img_grab, "field 'sv_enveloped_img_grab'", CompactImageView.class);
    target.sv_enveloped_img_gif = Utils.findRequiredViewAsType(source, R.id.sv_enveloped_img_gif, "field 'sv_enveloped_img_gif'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above stops any later call.
    this.target = null;

    target.sv_enveloped_frameLayout = null;
    target.sv_enveloped_img_progress = null;
    target.sv_enveloped_img_close = null;
    target.sv_enveloped_text = null;
    target.sv_enveloped_text_close = null;
    target.sv_enveloped_linear_grab = null;
    target.sv_enveloped_linear = null;
    target.sv_enveloped_img_red = null;
    target.sv_enveloped_img_grab = null;
    target.sv_enveloped_img_gif = null;
  }
}
