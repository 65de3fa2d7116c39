/*
 * Attaches each view field of a comment row holder to the child view with the matching resource id
 * in an inflated row, and clears those fields again on unbind. The constructor resolves every
 * field at once, so one instance serves a single holder and a single row.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * Holds the bound holder until unbind, whose null check uses it to tell a second unbind apart from
 * the first.
 */
public class MsgCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCommentAdapter.ViewHolder viewHolder;

  public MsgCommentAdapter$ViewHolder_ViewBinding(MsgCommentAdapter.ViewHolder target, View source) {
    viewHolder = target;

    // Fails with an exception naming the quoted field if the row has no view with this id or the
    // view is not the requested type.
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNickName'", TextView.class);
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_headicon, "field 'mHeadIcon'", CompactImageView.class);
    target.mMajorPic = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mMajorPic'", CompactImageView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.fans_signature, "field 'mComment'", TextView.class);
    target.mIconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'mIconV'", CompactImageView.class);
    // Both divider lines are bound as plain View, so only their presence is required, not a type.
    target.mViewLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mViewLine'");
    target.BottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'BottomLine'");
  }

  @Override
  public void unbind() {
    MsgCommentAdapter.ViewHolder target = viewHolder;
    // A second unbind finds the reference already null and throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so the state change happens even before the fields
    // are nulled.
    viewHolder = null;

    target.mUserNickName = null;
    target.mHeadIcon = null;
    target.mMajorPic = null;
    target.mComment = null;
    target.mIconV = null;
    target.mViewLine = null;
    target.BottomLine = null;
  }
}
