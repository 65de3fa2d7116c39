/*
 * Connects the phone input view's edit field, description text and modify button to views in its
 * inflated layout, and nulls them on unbind. A missing id or a wrong view class throws during
 * binding. Only the first unbind succeeds.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflow.wight.SeparatorEditText;
import com.jm.android.buyflowbiz.R;

/**
 * Unbinder for PayCenterPhoneInputView, created when initView calls ButterKnife.bind.
 */
public class PayCenterPhoneInputView_ViewBinding implements Unbinder {
    private PayCenterPhoneInputView boundView;

    /**
     * The edit field must be a SeparatorEditText in the layout, because initView calls its
     * setCondition and setTextChangedListener directly.
     */
    public PayCenterPhoneInputView_ViewBinding(PayCenterPhoneInputView boundView, View view) {
        this.boundView = boundView;
        boundView.editText = Utils.findRequiredViewAsType(view, R.id.edt_notify_mobile, "field 'editText'", SeparatorEditText.class);
        boundView.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_notify_mobile_desc, "field 'tvDesc'", TextView.class);
        boundView.modifyBtn = Utils.findRequiredViewAsType(view, R.id.tv_modify_phone, "field 'modifyBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterPhoneInputView boundView = this.boundView;
        if (boundView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind throw, and the three field references
        // are then dropped.
        this.boundView = null;

        boundView.editText = null;
        boundView.tvDesc = null;
        boundView.modifyBtn = null;
    }
}
