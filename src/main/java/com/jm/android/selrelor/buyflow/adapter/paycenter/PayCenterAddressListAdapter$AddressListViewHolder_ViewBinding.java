/*
 * Binds the nine views of an address row to a PayCenterAddressListAdapter.AddressListViewHolder:
 * the selection image, name, phone, detail, ID number, real-name badge and edit area. The
 * constructor looks up and casts each view by id beneath the source view. Unbind nulls the same
 * fields so the holder no longer references them, and it may run only once per binding.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterAddressListAdapter$AddressListViewHolder_ViewBinding implements Unbinder {
  private PayCenterAddressListAdapter.AddressListViewHolder target;

  public PayCenterAddressListAdapter$AddressListViewHolder_ViewBinding(
      PayCenterAddressListAdapter.AddressListViewHolder target, View source) {
    this.target = target;

    // These ids must match the @BindView ids on the holder's fields. The class passed decides the
    // cast: ImageView for the two images, LinearLayout for the edit area and TextView for the
    // rest.
    target.defaultAddressSelect = Utils.findRequiredViewAsType(source, R.id.default_addr_select, "field 'defaultAddressSelect'", ImageView.class);
    target.conciseAddressName = Utils.findRequiredViewAsType(source, R.id.concise_address_name, "field 'conciseAddressName'", TextView.class);
    target.defaultAddressIcon = Utils.findRequiredViewAsType(source, R.id.default_address_icon, "field 'defaultAddressIcon'", TextView.class);
    target.addressPhoneNumber = Utils.findRequiredViewAsType(source, R.id.address_phone_number, "field 'addressPhoneNumber'", TextView.class);
    target.editAddressIcon = Utils.findRequiredViewAsType(source, R.id.edit_address_icon, "field 'editAddressIcon'", ImageView.class);
    target.conciseAddressDetail = Utils.findRequiredViewAsType(source, R.id.concise_address_detail, "field 'conciseAddressDetail'", TextView.class);
    target.personalNumber = Utils.findRequiredViewAsType(source, R.id.personal_number, "field 'personalNumber'", TextView.class);
    target.realNameIcon = Utils.findRequiredViewAsType(source, R.id.real_name_icon, "field 'realNameIcon'", TextView.class);
    target.editAddressLayout = Utils.findRequiredViewAsType(source, R.id.edit_address_layout, "field 'editAddressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayCenterAddressListAdapter.AddressListViewHolder target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultAddressSelect = null;
    target.conciseAddressName = null;
    target.defaultAddressIcon = null;
    target.addressPhoneNumber = null;
    target.editAddressIcon = null;
    target.conciseAddressDetail = null;
    target.personalNumber = null;
    target.realNameIcon = null;
    target.editAddressLayout = null;
  }
}
