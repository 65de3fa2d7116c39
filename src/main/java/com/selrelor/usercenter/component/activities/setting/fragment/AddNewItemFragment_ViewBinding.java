/*
 * Wires an AddNewItemFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's field, and attaches debounced click listeners that forward
 * to the fragment's handlers. Three clickable views are also kept here so unbind can detach their
 * listeners. unbind then nulls every fragment field the constructor set, and it may run only once
 * per binding.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorSwitch;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.JmCellInputView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddNewItemFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the already-cleared flag.
     */
    private AddNewItemFragment target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove it again.
     */
    private View view7f0c0508;
    private View view7f0c004f;
    private View view7f0c0466;

    public AddNewItemFragment_ViewBinding(final AddNewItemFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when the id is absent, so the layout
        // must contain every view listed here.
        target.receiveValue = Utils.findRequiredViewAsType(source, R.id.receive_value, "field 'receiveValue'", JmCellInputView.class);
        view = Utils.findRequiredView(source, R.id.select_contacts, "field 'selectContacts' and method 'onSelectContactsClick'");
        target.selectContacts = Utils.castView(view, R.id.select_contacts, "field 'selectContacts'", ImageView.class);
        view7f0c0508 = view;
        // Debouncing ignores a click that follows too quickly after one just handled, so a quick
        // double tap calls onSelectContactsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onSelectContactsClick();
				NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.phoneValue = Utils.findRequiredViewAsType(source, R.id.phone_Value, "field 'phoneValue'", JmCellInputView.class);
        target.provinceValue = Utils.findRequiredViewAsType(source, R.id.province_value, "field 'provinceValue'", TextView.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextView.class);
        target.streetValue = Utils.findRequiredViewAsType(source, R.id.street_value, "field 'streetValue'", JmCellInputView.class);
        target.identityLayout = Utils.findRequiredView(source, R.id.identity_layout, "field 'identityLayout'");
        target.identityValue = Utils.findRequiredViewAsType(source, R.id.identity_value, "field 'identityValue'", JmCellInputView.class);
        target.mDefaultAddr = Utils.findRequiredView(source, R.id.ll_add_default, "field 'mDefaultAddr'");
        target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'itemSwitch'", SelreLorSwitch.class);
        // Both autolocal and province_layout forward to onClickListener with the clicked view, so
        // that handler has to tell them apart by the view it gets.
        view = Utils.findRequiredView(source, R.id.autolocal, "field 'autoLocalTextView' and method 'onClickListener'");
        target.autoLocalTextView = Utils.castView(view, R.id.autolocal, "field 'autoLocalTextView'", TextView.class);
        view7f0c004f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickListener(v);
				NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.poiAddresses = Utils.findRequiredViewAsType(source, R.id.address_poi, "field 'poiAddresses'", ListView.class);
        // province_layout is only made clickable; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.province_layout, "method 'onClickListener'");
        view7f0c0466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickListener(v);
				NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AddNewItemFragment target = this.target;
        // A second unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiveValue = null;
        target.selectContacts = null;
        target.phoneValue = null;
        target.provinceValue = null;
        target.editAddress = null;
        target.streetValue = null;
        target.identityLayout = null;
        target.identityValue = null;
        target.mDefaultAddr = null;
        target.itemSwitch = null;
        target.autoLocalTextView = null;
        target.poiAddresses = null;

        // Clearing the listeners drops the views' references to the fragment held through them.
        view7f0c0508.setOnClickListener(null);
        view7f0c0508 = null;
        view7f0c004f.setOnClickListener(null);
        view7f0c004f = null;
        view7f0c0466.setOnClickListener(null);
        view7f0c0466 = null;
    }
}
