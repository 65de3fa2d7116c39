/*
 * Connects NewActCardViewHolder to its layout. The constructor looks up four ImageViews and four
 * TextViews by id and stores them in the holder's slot fields. Each lookup uses
 * findRequiredViewAsType, which fails if the view is absent or of a different type. The holder
 * builds its slot arrays from these fields right after binding, so these lookups must complete
 * first. unbind clears all eight fields and the stored holder reference, and a second unbind
 * throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class NewActCardViewHolder_ViewBinding implements Unbinder {
  private NewActCardViewHolder holder;

  public NewActCardViewHolder_ViewBinding(NewActCardViewHolder target, View source) {
    this.holder = target;

    // Ids 1 through 4 fill the fields that become array indices 0 through 3 in the holder.
    target.iv_act_image1 = Utils.findRequiredViewAsType(source, R.id.iv_act_image1, "field 'iv_act_image1'", ImageView.class);
    target.iv_act_image2 = Utils.findRequiredViewAsType(source, R.id.iv_act_image2, "field 'iv_act_image2'", ImageView.class);
    target.iv_act_image3 = Utils.findRequiredViewAsType(source, R.id.iv_act_image3, "field 'iv_act_image3'", ImageView.class);
    target.iv_act_image4 = Utils.findRequiredViewAsType(source, R.id.iv_act_image4, "field 'iv_act_image4'", ImageView.class);
    target.tv_act_text1 = Utils.findRequiredViewAsType(source, R.id.tv_act_text1, "field 'tv_act_text1'", TextView.class);
    target.tv_act_text2 = Utils.findRequiredViewAsType(source, R.id.tv_act_text2, "field 'tv_act_text2'", TextView.class);
    target.tv_act_text3 = Utils.findRequiredViewAsType(source, R.id.tv_act_text3, "field 'tv_act_text3'", TextView.class);
    target.tv_act_text4 = Utils.findRequiredViewAsType(source, R.id.tv_act_text4, "field 'tv_act_text4'", TextView.class);
  }

  @Override
  public void unbind() {
    NewActCardViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Only the fields are nulled here; the holder's imageViews and textViews arrays still
    // reference the views after unbind.
    target.iv_act_image1 = null;
    target.iv_act_image2 = null;
    target.iv_act_image3 = null;
    target.iv_act_image4 = null;
    target.tv_act_text1 = null;
    target.tv_act_text2 = null;
    target.tv_act_text3 = null;
    target.tv_act_text4 = null;
  }
}
