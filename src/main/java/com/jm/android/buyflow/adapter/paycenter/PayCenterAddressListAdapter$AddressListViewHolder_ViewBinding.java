/*
 * Finds the nine views of an address list row under the row view and stores them in the address
 * holder's fields. These are the selection check image, name, default badge, phone, edit icon,
 * address detail, ID number, real-name badge and the edit area. Each lookup is required and checks
 * the type, so a row missing any of these ids fails when it is bound, not later during bindData.
 * unbind sets all nine fields to null. A second call throws an IllegalStateException.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class PayCenterAddressListAdapter$AddressListViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is caught.
     */
    private PayCenterAddressListAdapter.AddressListViewHolder target;

    @UiThread
    public PayCenterAddressListAdapter$AddressListViewHolder_ViewBinding(PayCenterAddressListAdapter.AddressListViewHolder target, View source) {
        this.target = target;

        // Each lookup names its field in the text it passes, so a missing or wrongly typed view
        // can be traced to the holder field.
        target.defaultAddressSelect = Utils.findRequiredViewAsType(source, AppResources.id.default_address_select, "field 'defaultAddressSelect'", ImageView.class);
        target.conciseAddressName = Utils.findRequiredViewAsType(source, AppResources.id.concise_address_name, "field 'conciseAddressName'", TextView.class);
        target.defaultAddressIcon = Utils.findRequiredViewAsType(source, AppResources.id.default_address_icon, "field 'defaultAddressIcon'", TextView.class);
        target.addressPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.id.address_phone_number, "field 'addressPhoneNumber'", TextView.class);
        target.editAddressIcon = Utils.findRequiredViewAsType(source, AppResources.id.edit_address_icon, "field 'editAddressIcon'", ImageView.class);
        target.conciseAddressDetail = Utils.findRequiredViewAsType(source, AppResources.id.concise_address_detail, "field 'conciseAddressDetail'", TextView.class);
        target.personalNumber = Utils.findRequiredViewAsType(source, AppResources.id.personal_number, "field 'personalNumber'", TextView.class);
        target.realNameIcon = Utils.findRequiredViewAsType(source, AppResources.id.real_name_icon, "field 'realNameIcon'", TextView.class);
        target.editAddressLayout = Utils.findRequiredViewAsType(source, AppResources.id.edit_address_layout, "field 'editAddressLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before this.target is cleared, so the nine fields can still be reset
        // afterwards.
        PayCenterAddressListAdapter.AddressListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
