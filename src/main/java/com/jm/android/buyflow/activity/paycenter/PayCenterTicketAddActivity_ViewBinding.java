/*
 * Connects the red-envelope entry screen's number input, its clear button and its hint text to the
 * activity's fields, and sends taps on the clear button to the activity's clearEditText method.
 * All lookups happen in the constructor. unbind clears the fields and the listener, and it may run
 * only once.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class PayCenterTicketAddActivity_ViewBinding implements Unbinder {
    private PayCenterTicketAddActivity target;
    /**
     * Keeps the clear button so its listener can be removed in unbind after the activity field is
     * nulled.
     */
    private View editDeleteView;

    @UiThread
    public PayCenterTicketAddActivity_ViewBinding(final PayCenterTicketAddActivity target, View source) {
        this.target = target;

        View view;
        target.redenvelopeNumberEdittext = Utils.findRequiredViewAsType(source, AppResources.id.redenvelope_number_edittext, "field 'redenvelopeNumberEdittext'", EditText.class);
        view = Utils.findRequiredView(source, AppResources.id.redenvelope_number_edit_delete, "field 'redenvelopeNumberEditDelete' and method 'clearEditText'");
        target.redenvelopeNumberEditDelete = Utils.castView(view, AppResources.id.redenvelope_number_edit_delete, "field 'redenvelopeNumberEditDelete'", TextView.class);
        editDeleteView = view;
        // A debounced listener, so repeated taps in one burst call clearEditText only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearEditText(p0);
            }
        });
        // Looked up after the click wiring, but it is still required: if the id is missing under
        // the root, construction fails.
        target.inputRedenvelopeNumTips = Utils.findRequiredViewAsType(source, AppResources.id.input_redenvelope_num_tips, "field 'inputRedenvelopeNumTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayCenterTicketAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first makes any later unbind throw instead of clearing the fields twice.
        this.target = null;

        target.redenvelopeNumberEdittext = null;
        target.redenvelopeNumberEditDelete = null;
        target.inputRedenvelopeNumTips = null;

        // Removing the listener keeps the view from holding the activity through the anonymous
        // class.
        editDeleteView.setOnClickListener(null);
        editDeleteView = null;
    }
}
