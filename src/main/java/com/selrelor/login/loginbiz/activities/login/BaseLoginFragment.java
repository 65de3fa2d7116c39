/*
 * Base class for the login fragments, holding the input checks they share and the link to their
 * host activity. Each check returns false, and can show a hint, when a phone number, code or
 * password cannot be used. switchFragment forwards to the host through getLoginActivity, which
 * requires the host to implement LoginActivityView. The static helpers encrypt and decrypt
 * passwords with a Tracker built from its default key.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.Tracker;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public abstract class BaseLoginFragment<P extends UserCenterBasePresenter>
        extends UserCenterBaseFragment<P> {

    /**
     * Fragment type codes passed to switchFragment and on to the host activity's switchFragment.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN_PHONE = 2;
    public static final int TYPE_LOGIN_ACCOUNT = 3;
    public static final int TYPE_VERIFY = 4;
    public static final int TYPE_NOT_RECIEVE_VERIFY = 5;
    public static final int REQUEST_DELAY = 2500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns "" instead of null when the view has no text.
     */
    protected String getTextViewString(TextView view) {
        return view.getText() == null ? "" : "" + view.getText().toString();
    }

    /**
     * Only emptiness and length are checked: "1380013800" has 10 characters and fails, while any
     * 11 characters pass.
     */
    protected boolean checkPhoneNum(String phoneNum, boolean showToast) {
        String hints = "";
        if (TextUtils.isEmpty(phoneNum)) {
            hints += "手机号不能为空哦";
        } else if (phoneNum.length() != 11) {
            hints += "手机号不正确";
        }
        if (!TextUtils.isEmpty(hints)) {
            if (showToast) {
                showMessage(hints);
            }
            return false;
        }
        return true;
    }

    /**
     * Needs at least 4 characters, so "123" fails and "12345" passes; there is no upper limit.
     */
    protected boolean checkCodes(String codes, boolean showToast) {
        String hints = "";
        if (TextUtils.isEmpty(codes)) {
            hints += "验证码不能为空哦";
        } else if (codes.length() < 4) {
            hints += "验证码长度不够";
        }
        if (!TextUtils.isEmpty(hints)) {
            if (showToast) {
                showMessage(hints);
            }
            return false;
        }
        return true;
    }

    /**
     * Only an empty password is rejected. Unlike the other checks, the hint is shown through
     * ToastUtils rather than showMessage.
     */
    protected boolean checkPassword(String pass, boolean showToast) {
        String hints = "";
        if (TextUtils.isEmpty(pass)) {
            hints += "密码不能为空哦";
        }
        if (!TextUtils.isEmpty(hints)) {
            if (showToast) {
                ToastUtils.makeToast(getActivity(), hints, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    public void switchFragment(int fragmentType) {
        if (getLoginActivity() != null) {
            getLoginActivity().switchFragment(fragmentType);
        }
    }

    /**
     * Throws IllegalStateException when the host is not a LoginActivityView, including when there
     * is no host, so the null check in switchFragment never sees null.
     */
    protected LoginActivityView getLoginActivity() {
        if (getUserCenterActivity() instanceof LoginActivityView) {
            return (LoginActivityView) getUserCenterActivity();
        }
        throw new IllegalStateException("Login fragment was attached to wrong activity!");
    }

    /**
     * Any exception from encrypt is swallowed and "" is returned, so a caller cannot tell a
     * failure from an empty result; decptPassword behaves the same way.
     */
    public static String encryptPassword(String pwd) {
        Tracker registerDes = new Tracker(Tracker.getDefaultKey());
        String str = "";
        try {
            str = registerDes.encrypt(pwd);
        } catch (Exception localException) {
        }
        return str;
    }

    public static String decptPassword(String pwd) {
        Tracker registerDes = new Tracker(Tracker.getDefaultKey());
        String str = "";
        try {
            str = registerDes.decrypt(pwd);
        } catch (Exception localException) {
        }
        return str;
    }


}
