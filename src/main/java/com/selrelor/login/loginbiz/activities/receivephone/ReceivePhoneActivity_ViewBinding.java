/*
 * Binds a ReceivePhoneActivity to its layout. The phone input and the FlexLayout of phones are
 * looked up and assigned. The add button is assigned and given a debounced listener that calls
 * onAddClick between NBS click instrumentation calls. unbind nulls the activity's fields and then
 * detaches the listener through the binder's own reference; a second unbind throws.
 */
package com.selrelor.login.loginbiz.activities.receivephone;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.widget.FlexLayout;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ReceivePhoneActivity_ViewBinding implements Unbinder {
    private ReceivePhoneActivity target;

    /**
     * Only the add button gets a listener, so it is the only view kept here for unbind.
     */
    private View addPhoneView;

    public ReceivePhoneActivity_ViewBinding(ReceivePhoneActivity target) {
        // Looks views up from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ReceivePhoneActivity_ViewBinding(final ReceivePhoneActivity target, View source) {
        this.target = target;

        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", SelreLorCompoundEditText.class);

        target.addPhone = Utils.castView(Utils.findRequiredView(source, R.id.add_phone, "field 'addPhone' and method 'onAddClick'"), R.id.add_phone, "field 'addPhone'", Button.class);
        addPhoneView = target.addPhone;
        addPhoneView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onAddClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.phones = Utils.findRequiredViewAsType(source, R.id.flex_phones, "field 'phones'", FlexLayout.class);
    }

    @Override
    public void unbind() {
        ReceivePhoneActivity target = this.target;
        // A null target means unbind has already run, and the exception makes a repeated call fail
        // loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.inputPhone = null;
        target.addPhone = null;
        target.phones = null;
        addPhoneView.setOnClickListener(null);
        addPhoneView = null;
    }

}
