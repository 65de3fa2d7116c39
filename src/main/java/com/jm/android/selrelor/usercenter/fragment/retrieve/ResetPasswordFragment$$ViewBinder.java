/*
 * Binds the reset password layout to ResetPasswordFragment: the code field with its tip and clear
 * views, the password field with its tip and clear views, and the reset button. Each clickable
 * view gets its own debounced listener object; the description strings pair both code views with
 * codesClicked and both password views with passwordClicked, fragment methods that branch on view
 * id. unbind nulls all seven references but leaves the listeners attached.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.codes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'codes'"), R.id.user_name, "field 'codes'");
        // The raw view is kept so the listener is set on it after the cast reference is stored in
        // codesTip; the layout's user_name id is bound to codes here.
        View view = (View) finder.findRequiredView(source, R.id.user_name_tip, "field 'codesTip' and method 'codesClicked'");
        target.codesTip = (TextView) finder.castView(view, R.id.user_name_tip, "field 'codesTip'");
        view.setOnClickListener(new CodesClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_user_name, "field 'codesClear' and method 'codesClicked'");
        target.codesClear = view;
        view.setOnClickListener(new CodesSecondClickListener(this, target));
        target.password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
        // Same pattern as the code tip: the cast ImageView goes into passwordTip, and the listener
        // goes on the raw view.
        view = (View) finder.findRequiredView(source, R.id.password_tip, "field 'passwordTip' and method 'passwordClicked'");
        target.passwordTip = (ImageView) finder.castView(view, R.id.password_tip, "field 'passwordTip'");
        view.setOnClickListener(new PasswordClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_password, "field 'passwordClear' and method 'passwordClicked'");
        target.passwordClear = view;
        view.setOnClickListener(new PasswordSecondClickListener(this, target));
        // The reset button is stored as a plain View, so the fragment only uses View methods such
        // as setEnabled on it.
        view = (View) finder.findRequiredView(source, R.id.reset_password_btn, "field 'resetPasswordBtn' and method 'controlViewClicked'");
        target.resetPasswordBtn = view;
        view.setOnClickListener(new ControlViewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.codes = null;
        target.codesTip = null;
        target.codesClear = null;
        target.password = null;
        target.passwordTip = null;
        target.passwordClear = null;
        target.resetPasswordBtn = null;
    }
}
