/*
 * Looks up the six message views of one chat row by id and stores them in the holder. Each lookup
 * is optional, so a field stays null when the inflated layout has no such view.
 * SecretaryMsgAdapter relies on those nulls to tell which row layout a recycled view holds. unbind
 * clears the fields once; a second call throws.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class SecretaryMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecretaryMsgAdapter.ViewHolder target;

  public SecretaryMsgAdapter$ViewHolder_ViewBinding(SecretaryMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // The server and client rows use separate layouts, so on either layout the lookups for the
    // other side's views find nothing and leave their fields null.
    target.mMsgClient = Utils.findOptionalViewAsType(source, R.id.client_msg_text, "field 'mMsgClient'", TextView.class);
    target.mMsgServer = Utils.findOptionalViewAsType(source, R.id.server_msg_text, "field 'mMsgServer'", TextView.class);
    target.mSendTimeClient = Utils.findOptionalViewAsType(source, R.id.client_send_time, "field 'mSendTimeClient'", TextView.class);
    target.mSendTimeServer = Utils.findOptionalViewAsType(source, R.id.server_send_time, "field 'mSendTimeServer'", TextView.class);
    target.mUserIconClient = Utils.findOptionalViewAsType(source, R.id.client_headicon, "field 'mUserIconClient'", ImageView.class);
    target.mUserIconServer = Utils.findOptionalViewAsType(source, R.id.server_headicon, "field 'mUserIconServer'", ImageView.class);
  }

  @Override
  public void unbind() {
    SecretaryMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgClient = null;
    target.mMsgServer = null;
    target.mSendTimeClient = null;
    target.mSendTimeServer = null;
    target.mUserIconClient = null;
    target.mUserIconServer = null;
  }
}
