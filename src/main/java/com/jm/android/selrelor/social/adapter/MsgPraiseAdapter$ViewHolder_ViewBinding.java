/*
 * Looks up the seven views of a praise-list row from an inflated view by resource id and stores
 * them in the matching ViewHolder fields, then clears those fields on unbind. The constructor runs
 * first, and a second unbind call throws.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class MsgPraiseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgPraiseAdapter.ViewHolder target;

  public MsgPraiseAdapter$ViewHolder_ViewBinding(MsgPraiseAdapter.ViewHolder target, View source
  ) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type.
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNickName'", TextView.class);
    target.mPriseTips = Utils.findRequiredViewAsType(source, R.id.fans_signature, "field 'mPriseTips'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_headicon, "field 'mHeadIcon'", CompactImageView.class);
    target.mMajorPic = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mMajorPic'", CompactImageView.class);
    target.mIconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'mIconV'", CompactImageView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mViewLine'");
    target.BottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'BottomLine'");
  }

  @Override
  public void unbind() {
    MsgPraiseAdapter.ViewHolder target = this.target;
    // The target reference doubles as the bound flag: clearing it first makes a repeated unbind
    // throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNickName = null;
    target.mPriseTips = null;
    target.mHeadIcon = null;
    target.mMajorPic = null;
    target.mIconV = null;
    target.mViewLine = null;
    target.BottomLine = null;
  }
}
