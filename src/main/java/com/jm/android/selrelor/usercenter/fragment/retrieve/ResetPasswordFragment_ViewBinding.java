/*
 * Binds the reset-password screen's views into a ResetPasswordFragment and wires two clicks to it.
 * The constructor looks up each required view in the inflated source layout, stores it on the
 * fragment, and attaches debounced click listeners that call codesClicked and controlViewClicked.
 * unbind reverses this. The clickable views are also kept in private fields, so unbind can detach
 * their listeners after the fragment's own references are cleared; unbind may run only once.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    private ResetPasswordFragment target;
    private View codesTipView;
    private View resetPasswordBtnView;

    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.codes = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'codes'",
                SelreLorCompoundEditText.class);
        // The tip view is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and kept uncast for the listener.
        view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'codesTip' and method 'codesClicked'");
        target.codesTip = Utils.castView(view, R.id.user_name_tip, "field 'codesTip'", TextView.class);
        codesTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.codesClicked(v);
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'",
                SelreLorCompoundEditText.class);
        view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'resetPasswordBtn' and method 'controlViewClicked'");
        target.resetPasswordBtn = view;
        resetPasswordBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.controlViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // A second unbind fails here rather than touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codes = null;
        target.codesTip = null;
        target.password = null;
        target.resetPasswordBtn = null;

        // Listeners are removed through the privately kept views because the fragment's fields
        // were nulled just above.
        codesTipView.setOnClickListener(null);
        codesTipView = null;
        resetPasswordBtnView.setOnClickListener(null);
        resetPasswordBtnView = null;
    }
}
