/*
 * Assigns BindIdCardPopActivity's five annotated views to its fields and attaches click listeners,
 * built from this binding and the target, to the cancel and submit views; unbind undoes all of it.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class BindIdCardPopActivity_ViewBinding implements Unbinder {
    private BindIdCardPopActivity target;

    private View cancelView;
    private View submitView;

    /**
     * Each lookup throws if the view is missing or has the wrong type, so the layout must contain
     * every id used here.
     */
    public BindIdCardPopActivity_ViewBinding(final BindIdCardPopActivity target, View source) {
        this.target = target;

        View view;
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", EditText.class);
        target.mIdNumTv = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mIdNumTv'", TextView.class);
        target.mIdNumberEt = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mIdNumberEt'", EditText.class);
        target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override
    public void unbind() {
        BindIdCardPopActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mNameEt = null;
        target.mIdNumTv = null;
        target.mIdNumberEt = null;
        target.mNotice = null;

        // Detaching the listeners drops the views' references to the binding and the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
