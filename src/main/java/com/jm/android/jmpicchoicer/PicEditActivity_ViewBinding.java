/*
 * Looks up each of PicEditActivity's nine view fields by id in a source view and assigns it, then
 * clears them all again in unbind. R here is the com.selrelor.tiezi one, used for v_back, while
 * the other ids name their R class in full.
 */
package com.jm.android.jmpicchoicer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.tiezi.R;

public class PicEditActivity_ViewBinding implements Unbinder {
  private PicEditActivity target;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent from source, so the
   * layout must contain all nine ids with the expected view types.
   */
  public PicEditActivity_ViewBinding(PicEditActivity target, View source) {
    this.target = target;

    target.v_back = Utils.findRequiredView(source, R.id.v_back, "field 'v_back'");
    target.tv_title = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.tv_num, "field 'tv_title'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, com.selrelor.list.R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.tv_delete, "field 'tv_del'", TextView.class);
    target.im_pic = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.product_picture, "field 'im_pic'", ImageView.class);
    target.ll_pic_container = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.image_container, "field 'll_pic_container'", LinearLayout.class);
    target.tv_crop = Utils.findRequiredViewAsType(source, com.jm.android.selrelor.R.id.tv_crop, "field 'tv_crop'", TextView.class);
  }

  @Override
  public void unbind() {
    PicEditActivity target = this.target;
    // A second unbind throws. target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.mRecyclerView = null;
    target.tv_add = null;
    target.tv_del = null;
    target.im_pic = null;
    target.ll_pic_container = null;
    target.tv_crop = null;
  }
}
