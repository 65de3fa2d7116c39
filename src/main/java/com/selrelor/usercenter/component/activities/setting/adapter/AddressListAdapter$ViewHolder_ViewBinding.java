/*
 * Looks up each address-row view by id inside the inflated row and assigns it to the matching
 * ViewHolder field, then clears those fields again in unbind. Every lookup is required and typed,
 * so a row layout that lacks an id, or holds a view of another class there, makes the constructor
 * throw. unbind can run only once, because it nulls the target and throws on a repeat call.
 */
package com.selrelor.usercenter.component.activities.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selrelor.usercenter.component.R;

/**
 * Binds the {@code @BindView} fields of AddressListAdapter.ViewHolder from its inflated view, as ButterKnife.bind looks it up by name.
 */
public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; this is null after unbind.
     */
    private AddressListAdapter.ViewHolder target;

    /**
     * source is the row root handed to the ViewHolder constructor, and ids are searched only
     * within that row.
     */
    public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", TextView.class);
        target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
        target.itemSelect = Utils.findRequiredViewAsType(source, R.id.item_select, "field 'itemSelect'", ImageView.class);
        target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
        target.identityIcon = Utils.findRequiredViewAsType(source, R.id.identity_icon, "field 'identityIcon'", TextView.class);
        target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identity_layout, "field 'identityLayout'", LinearLayout.class);
        target.addLay = Utils.findRequiredViewAsType(source, R.id.add_lay, "field 'addLay'", LinearLayout.class);
        // Bound as RelativeLayout; if the layout changes this view's type, the class argument here
        // must change with it, or the lookup throws.
        target.defaultSelectorContainer = Utils.findRequiredViewAsType(source, R.id.default_selection_container, "field 'defaultSelectorContainer'", RelativeLayout.class);
        target.defaultMark = Utils.findRequiredViewAsType(source, R.id.default_mark, "field 'defaultMark'", TextView.class);
        // The field default_addr_selector maps to the id default_addr_select, and defaultAddrTv
        // maps to tv_default_address.
        target.default_addr_selector = Utils.findRequiredViewAsType(source, R.id.default_addr_select, "field 'default_addr_selector'", ImageView.class);
        target.defaultAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_default_address, "field 'defaultAddrTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressListAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // All twelve fields set in the constructor are nulled here.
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
    }
}
