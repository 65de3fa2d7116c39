/*
 * Assigns ten PayCenterActivity fields to views in the given layout and attaches listeners, built
 * from this binding and the target, to the submit button and the protocol text. unbind clears the
 * fields and detaches both listeners. Every lookup is required, so the layout must contain each
 * id.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class PayCenterActivity_ViewBinding implements Unbinder {
    private PayCenterActivity target;

    private View submitOrderView;
    private View protocolView;

    public PayCenterActivity_ViewBinding(final PayCenterActivity target, View source) {
        this.target = target;

        View view;
        // The submit view is found once as a plain View and then cast for the field, so the same
        // instance is both the field and the click target kept for unbind.
        view = Utils.findRequiredView(source, R.id.gosubmit_order, "field 'gosubmit_order' and method 'clickSubmit'");
        target.gosubmit_order = Utils.castView(view, R.id.gosubmit_order, "field 'gosubmit_order'", UnableQuickClickTextView.class);
        submitOrderView = view;
        view.setOnClickListener(new PayCenterSubmitListener(this, target));
        target.tv_PayTotoalPrice = Utils.findRequiredViewAsType(source, R.id.tv_PayTotoalPrice, "field 'tv_PayTotoalPrice'", TextView.class);
        target.mProducts_count = Utils.findRequiredViewAsType(source, R.id.products_count, "field 'mProducts_count'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'recyclerView'", RecyclerView.class);
        target.submitOrderLayout = Utils.findRequiredViewAsType(source, R.id.laybuttom, "field 'submitOrderLayout'", RelativeLayout.class);
        // These two are stored as plain View with no type check, so any view type in the layout
        // fits.
        target.disableMask = Utils.findRequiredView(source, R.id.disable_mask, "field 'disableMask'");
        target.authAgreeLayout = Utils.findRequiredView(source, R.id.cb_auth_layout, "field 'authAgreeLayout'");
        target.authAgreeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_auth_agree, "field 'authAgreeCheckBox'", CheckBox.class);
        target.authAgreeWord = Utils.findRequiredViewAsType(source, R.id.tv_auth_word, "field 'authAgreeWord'", TextView.class);
        // Same pattern as the submit view: a single lookup serves as the field and as the view
        // that takes clicks.
        view = Utils.findRequiredView(source, R.id.tv_auth_protocal, "field 'authAgreeProtocal' and method 'clickSubmit'");
        target.authAgreeProtocal = Utils.castView(view, R.id.tv_auth_protocal, "field 'authAgreeProtocal'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new ProtocolClickListener(this, target));
    }

    @Override
    public void unbind() {
        PayCenterActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gosubmit_order = null;
        target.tv_PayTotoalPrice = null;
        target.mProducts_count = null;
        target.recyclerView = null;
        target.submitOrderLayout = null;
        target.disableMask = null;
        target.authAgreeLayout = null;
        target.authAgreeCheckBox = null;
        target.authAgreeWord = null;
        target.authAgreeProtocal = null;

        // Detaching the listeners drops the views' references to the binding and the activity.
        submitOrderView.setOnClickListener(null);
        submitOrderView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
