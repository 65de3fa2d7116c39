/*
 * Shared base for the login screens. It offers validators that return false on bad input and can
 * optionally report the error, and navigation that forwards to the hosting LoginActivity. Static
 * helpers encrypt or decrypt a password through Tracker with its default key. Subclasses run the
 * validators before a request and call switchFragment to change pages.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.jumeisdk.Tracker;

public abstract class BaseLoginFragment<P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {

    public static final int REQUEST_DELAY = 2500;

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN_PHONE = 2;
    public static final int TYPE_LOGIN_ACCOUNT = 3;
    public static final int TYPE_VERIFY = 4;
    public static final int TYPE_NOT_RECIEVE_VERIFY = 5;

    /**
     * Yields "" when the view holds no text, so the validators never receive null from here.
     */
    protected String getTextViewString(TextView view) {
        return view.getText() != null ? view.getText().toString() : "";
    }

    /**
     * Only emptiness and exact length are checked. Null or "" gets the empty-number message, and a
     * 10- or 12-character string gets the wrong-number message. Any 11 characters pass, digits or
     * not. With showFlag false it is a silent check.
     */
    protected boolean checkPhoneNum(String phone_num, boolean showFlag) {
        String error = "";
        if (TextUtils.isEmpty(phone_num)) {
            error += "手机号不能为空哦";
        } else if (phone_num.length() != 11) {
            error += "手机号不正确";
        }
        if (!TextUtils.isEmpty(error)) {
            if (showFlag) {
                showMessage(error);
            }
            return false;
        }
        return true;
    }

    /**
     * Four characters is the minimum and there is no upper limit: "123" fails, while "1234" and
     * "123456" pass.
     */
    protected boolean checkCodes(String codes, boolean showFlag) {
        String error = "";
        if (TextUtils.isEmpty(codes)) {
            error += "验证码不能为空哦";
        } else if (codes.length() < 4) {
            error += "验证码长度不够";
        }
        if (!TextUtils.isEmpty(error)) {
            if (showFlag) {
                showMessage(error);
            }
            return false;
        }
        return true;
    }

    /**
     * Only emptiness is checked, and unlike the other two validators this one reports through a
     * toast on the activity instead of showMessage.
     */
    protected boolean checkPassword(String password, boolean showFlag) {
        String error = "";
        if (TextUtils.isEmpty(password)) {
            error += "密码不能为空哦";
        }
        if (!TextUtils.isEmpty(error)) {
            if (showFlag) {
                ToastUtil.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    // 切换其他页面的时候，跳转的显示页面
    public void switchFragment(int type) {
        if (getLoginActivity() != null) {
            getLoginActivity().switchFragment(type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Throws instead of returning null when the host is not a LoginActivity, so callers such as
     * switchFragment fail loudly on a wrong host.
     */
    protected LoginActivity getLoginActivity() {
        if (getUserCenterActivity() instanceof LoginActivity) {
            return (LoginActivity) getUserCenterActivity();
        } else {
            throw new IllegalStateException("Login fragment was attached to wrong activity!");
        }
    }

    /**
     * Any exception from encryption is swallowed and "" is returned, so callers must treat an
     * empty result as failure.
     */
    public static String encryptPassword(String passwrod) {
        Tracker en = new Tracker(Tracker.getDefaultKey());
        String result = "";
        try {
            result = en.encrypt(passwrod);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Follows the same contract as encryptPassword: it returns "" on any exception.
     */
    public static String decptPassword(String password) {
        Tracker en = new Tracker(Tracker.getDefaultKey());
        String result = "";
        try {
            result = en.decrypt(password);
        } catch (Exception e) {
        }
        return result;
    }
}
