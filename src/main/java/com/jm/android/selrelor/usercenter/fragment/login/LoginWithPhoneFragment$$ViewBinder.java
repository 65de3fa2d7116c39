/*
 * Looks up each required view of a LoginWithPhoneFragment layout by resource id, casts it where
 * the field type is narrower than View, and stores it in the target's fields. It attaches a click
 * listener, built from this binder and the target, to six of those views. bind must run before the
 * fragment touches these fields, and unbind later nulls the eight stored references. The
 * login_with_account view gets a listener but no field, so unbind has nothing to clear for it.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class LoginWithPhoneFragment$$ViewBinder<T extends LoginWithPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted description in its message when the id is
        // absent, and castView throws when the view is not an EditText, so a layout mismatch
        // surfaces at bind time.
        target.userName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        View view = (View) finder.findRequiredView(source, R.id.user_name_tip, "field 'userNameTip' and method 'userNameClicked'");
        target.userNameTip = (TextView) finder.castView(view, R.id.user_name_tip, "field 'userNameTip'");
        view.setOnClickListener(new UserNameClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_user_name, "field 'userNameClear' and method 'userNameClicked'");
        // The field is typed as plain View, so no castView check is needed; the local variable
        // view is reused for each lookup that also needs a listener.
        target.userNameClear = view;
        view.setOnClickListener(new UserNameTipClickListener(this, target));
        target.codes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.codes, "field 'codes'"), R.id.codes, "field 'codes'");
        view = (View) finder.findRequiredView(source, R.id.codes_tip, "field 'codesTip' and method 'codesClicked'");
        target.codesTip = (TextView) finder.castView(view, R.id.codes_tip, "field 'codesTip'");
        view.setOnClickListener(new CodesClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.clear_codes, "field 'codesClear' and method 'codesClicked'");
        target.codesClear = view;
        view.setOnClickListener(new CodesTipClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
        target.mBtnLogin = (Button) finder.castView(view, R.id.login, "field 'mBtnLogin'");
        view.setOnClickListener(new LoginClickListener(this, target));
        // dividerTitle gets no listener, while login_with_account on the next line gets a listener
        // and no field.
        target.dividerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'"), R.id.divider_title, "field 'dividerTitle'");
        ((View) finder.findRequiredView(source, R.id.login_with_account, "method 'loginWithAccountClicked'")).setOnClickListener(new LoginWithAccountClickListener(this, target));
    }

    @Override
    public void unbind(T t) {
        // Only the field references are cleared; the listeners set in bind stay attached to the
        // views.
        t.userName = null;
        t.userNameTip = null;
        t.userNameClear = null;
        t.codes = null;
        t.codesTip = null;
        t.codesClear = null;
        t.mBtnLogin = null;
        t.dividerTitle = null;
    }
}
