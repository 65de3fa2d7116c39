/*
 * Fills PayCenterDeliveryView's two view fields from source and routes clicks on receive_lay to
 * target.click. unbind undoes both.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayCenterDeliveryView_ViewBinding implements Unbinder {
    private PayCenterDeliveryView target;
    /**
     * receive_lay has no field on the target, so this reference is what unbind uses to remove its
     * listener.
     */
    private View receiveLayView;

    public PayCenterDeliveryView_ViewBinding(final PayCenterDeliveryView target, View source) {
        this.target = target;
        target.receive_type = Utils.findRequiredViewAsType(source, R.id.receive_type, "field 'receive_type'", TextView.class);
        target.ivUpdateReceiveType = Utils.findRequiredViewAsType(source, R.id.update_receive_type, "field 'ivUpdateReceiveType'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.receive_lay, "method 'click'");
        this.receiveLayView = view;
        // The debouncing wrapper drops a repeat tap that arrives before its shared enable flag is
        // restored, and the NBSActionInstrumentation calls bracket the forward to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.click(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw IllegalStateException.
        PayCenterDeliveryView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.receive_type = null;
        target.ivUpdateReceiveType = null;
        this.receiveLayView.setOnClickListener(null);
        this.receiveLayView = null;
    }
}
