/*
 * Attaches each view field of a follower row holder to the child view with the matching resource
 * id in an inflated row, and clears those fields again on unbind. The constructor resolves every
 * field at once, so one instance serves a single holder and row.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.views.AttentionButton;

public class MsgFansAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, whose null check uses it to catch a second unbind.
   */
  private MsgFansAdapter.ViewHolder viewHolder;

  public MsgFansAdapter$ViewHolder_ViewBinding(MsgFansAdapter.ViewHolder target, View source) {
    viewHolder = target;

    // Fails with an exception naming the quoted field if the row lacks a view with this id or the
    // view has another type.
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNickName'", TextView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.fans_signature, "field 'mSignature'", TextView.class);
    // The follow button must be an AttentionButton, since the adapter calls applyStatus on it.
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.user_attention_status, "field 'mAttention'", AttentionButton.class);
    // The wrapper and both divider lines are bound as plain View, so only their presence is
    // checked.
    target.mAttentionWrapper = Utils.findRequiredView(source, R.id.user_attention_wrapper, "field 'mAttentionWrapper'");
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_headicon, "field 'mHeadIcon'", CompactImageView.class);
    target.mIconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'mIconV'", CompactImageView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mViewLine'");
    target.BottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'BottomLine'");
  }

  @Override
  public void unbind() {
    MsgFansAdapter.ViewHolder target = viewHolder;
    // A second unbind finds the reference already null and throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are nulled.
    viewHolder = null;

    target.mUserNickName = null;
    target.mSignature = null;
    target.mAttention = null;
    target.mAttentionWrapper = null;
    target.mHeadIcon = null;
    target.mIconV = null;
    target.mViewLine = null;
    target.BottomLine = null;
  }
}
