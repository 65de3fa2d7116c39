/*
 * Binds a RegisterFragment to its layout: for each resource id it finds the required view in
 * source, casts it to the field's declared type and stores it on the target. Eight of the views
 * also get a click listener constructed with this binder and the target. The user name, codes and
 * password groups each pair a tip view with a clear view, and every listener-bearing view gets its
 * own listener class. unbind must follow bind; it nulls all twelve view fields and does nothing
 * else.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a view of the wrong type makes findRequiredView or castView throw with
        // the quoted description in the message. Fields assigned earlier in bind stay set, and
        // later ones are left untouched.
        target.userName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        View view = (View) finder.findRequiredView(source, R.id.user_name_tip, "field 'userNameTip' and method 'userNameClicked'");
        target.userNameTip = (TextView) finder.castView(view, R.id.user_name_tip, "field 'userNameTip'");
        view.setOnClickListener(new RegisterUserNameClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_user_name, "field 'userNameClear' and method 'userNameClicked'");
        // Like the other clear views, this one is stored as a plain View with no cast, but still
        // receives its own listener.
        target.userNameClear = view;
        view.setOnClickListener(new RegisterUserNameClickListenerAlt(this, target));
        target.codes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.codes, "field 'codes'"), R.id.codes, "field 'codes'");
        view = (View) finder.findRequiredView(source, R.id.codes_tip, "field 'codesTip' and method 'codesClicked'");
        target.codesTip = (TextView) finder.castView(view, R.id.codes_tip, "field 'codesTip'");
        view.setOnClickListener(new RegisterCodesClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_codes, "field 'codesClear' and method 'codesClicked'");
        target.codesClear = view;
        view.setOnClickListener(new RegisterCodesClickListenerAlt(this, target));
        target.password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
        view = (View) finder.findRequiredView(source, R.id.password_tip, "field 'passwordTip' and method 'passwordClicked'");
        // passwordTip is an ImageView, unlike the TextView tip views above, so castView checks
        // against ImageView here.
        target.passwordTip = (ImageView) finder.castView(view, R.id.password_tip, "field 'passwordTip'");
        view.setOnClickListener(new RegisterPasswordClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_password, "field 'passwordClear' and method 'passwordClicked'");
        target.passwordClear = view;
        view.setOnClickListener(new RegisterPasswordClickListenerAlt(this, target));
        // The agreement text and the register button share the controlViewClicked description, yet
        // each receives a distinct listener class.
        view = (View) finder.findRequiredView(source, R.id.register_agreement, "field 'agreement' and method 'controlViewClicked'");
        target.agreement = (TextView) finder.castView(view, R.id.register_agreement, "field 'agreement'");
        view.setOnClickListener(new RegisterControlViewClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'controlViewClicked'");
        target.registerBtn = (Button) finder.castView(view, R.id.register_btn, "field 'registerBtn'");
        view.setOnClickListener(new RegisterControlViewClickListenerAlt(this, target));
        // dividerTitle is the last lookup and gets no listener, so a failure here happens after
        // every listener above is attached.
        target.dividerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'"), R.id.divider_title, "field 'dividerTitle'");
    }

    @Override
    public void unbind(T t) {
        // Clearing fields does not detach the listeners set in bind, and the views themselves are
        // left unchanged.
        t.userName = null;
        t.userNameTip = null;
        t.userNameClear = null;
        t.codes = null;
        t.codesTip = null;
        t.codesClear = null;
        t.password = null;
        t.passwordTip = null;
        t.passwordClear = null;
        t.agreement = null;
        t.registerBtn = null;
        t.dividerTitle = null;
    }
}
