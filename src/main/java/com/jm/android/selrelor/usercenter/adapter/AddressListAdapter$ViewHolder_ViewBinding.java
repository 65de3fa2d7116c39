/*
 * Connects each view in an address list row to the matching field of
 * AddressListAdapter.ViewHolder, and clears those fields again on unbind. The constructor looks up
 * every field by resource ID with a checked type, so a row layout that lacks one of these views,
 * or holds one of the wrong class, fails at bind time rather than later. unbind must run at most
 * once per binding.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value here means the bindings were already cleared.
   */
  private AddressListAdapter.ViewHolder target;

  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted description only feeds the error message thrown when the view is missing or has
    // an unexpected type.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", TextView.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
    target.itemSelect = Utils.findRequiredViewAsType(source, R.id.item_select, "field 'itemSelect'", ImageView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.identityIcon = Utils.findRequiredViewAsType(source, R.id.identity_icon, "field 'identityIcon'", TextView.class);
    target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identity_layout, "field 'identityLayout'", LinearLayout.class);
    target.addLay = Utils.findRequiredViewAsType(source, R.id.add_lay, "field 'addLay'", LinearLayout.class);
    target.defaultSelectorContainer = Utils.findRequiredViewAsType(source, R.id.default_selection_container, "field 'defaultSelectorContainer'", RelativeLayout.class);
    target.defaultMark = Utils.findRequiredViewAsType(source, R.id.default_mark, "field 'defaultMark'", TextView.class);
    target.default_addr_selector = Utils.findRequiredViewAsType(source, R.id.default_addr_select, "field 'default_addr_selector'", ImageView.class);
    target.defaultAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_default_address, "field 'defaultAddrTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressListAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemName = null;
    target.itemPhone = null;
    target.itemAddress = null;
    target.itemSelect = null;
    target.identity = null;
    target.identityIcon = null;
    target.identityLayout = null;
    target.addLay = null;
    target.defaultSelectorContainer = null;
    target.defaultMark = null;
    target.default_addr_selector = null;
    target.defaultAddrTv = null;

    // Dropping the reference releases the holder and arms the guard above for any later call.
    this.target = null;
  }
}
