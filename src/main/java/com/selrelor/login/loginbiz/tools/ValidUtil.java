/*
 * Static checks for login form input: phone length, captcha length and password presence. Also
 * checks whether a Context can be used, reads TextView text safely and encrypts passwords. Each
 * checker returns false on bad input and shows a message only if given a view or an alert flag.
 */
package com.selrelor.login.loginbiz.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.Tracker;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public class ValidUtil {
    public static boolean isEmpty(CharSequence data){
        return TextUtils.isEmpty(data);
    }
    /**
     * Null gives false, a finishing Activity gives false, and any other non-null Context gives
     * true.
     */
    public static boolean isContextValid(Context context){
        boolean result = true;
        result = context != null;
        if (result && context instanceof Activity){
            result = !((Activity) context).isFinishing();
        }
        return result;
    }

    public static  boolean checkPhoneNum(String mobile){
        return checkPhoneNum(mobile,null);
    }

    public static  boolean checkPhoneNum(String mobile, UserCenterBaseView view) {
        String toast ="";
        if(TextUtils.isEmpty(mobile)) {
            toast += "手机号不能为空哦";
        } else if(11 != mobile.length()) {
            toast += "手机号不正确";
        }

        // A non-empty message means a check failed; it is shown only when a view was passed.
        if(!TextUtils.isEmpty(toast)) {
            if(view != null) {
                view.showMessage(toast);
            }
            return false;
        }

        return true;
    }

    public static  boolean checkCaptcha(String captcha){
        return checkCaptcha(captcha,null);
    }

    /**
     * At least 4 characters with no upper limit: "123" fails, "1234" passes.
     */
    public static  boolean checkCaptcha(String captcha, UserCenterBaseView view) {
        String msg = "";
        if(TextUtils.isEmpty(captcha)) {
            msg += "验证码不能为空哦";
        } else if(captcha.length() < 4) {
            msg += "验证码长度不够";
        }

        if(!TextUtils.isEmpty(msg)) {
            if(view != null) {
                view.showMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Any exception, including a null TextView, leaves the result as "".
     */
    public static String getTextViewString(TextView mTxt) {
        String text = "";
        try {
            text = mTxt.getText().toString();
        }catch (Exception e) {

        }

        return text;
    }

    /**
     * 验证验证码
     */
    public static  boolean checkCodes(String codes, boolean isAlert) {
        // Same rules as checkCaptcha, but the message goes to a toast when isAlert is true.
        String validateHint = "";
        if(TextUtils.isEmpty(codes)) {
            validateHint += "验证码不能为空哦";
        }
        else if(codes.length() < 4) {
            validateHint += "验证码长度不够";
        }

        if(!TextUtils.isEmpty(validateHint)) {
            if(isAlert) {
                JmToast.show(validateHint);
            }

            return false;
        }

        return true;
    }

    /**
     * 验证密码
     */
    public static  boolean checkPassword(String passwords, boolean isAlert) {
        // Only emptiness is checked; any non-empty password passes.
        String validateHint = "";
        if(TextUtils.isEmpty(passwords)) {
            validateHint += "密码不能为空哦";
        }

        if(!TextUtils.isEmpty(validateHint)) {

            if(isAlert) {
                JmToast.show(validateHint);
            }

            return false;
        }

        return true;
    }

    /**
     * 密码加密
     */
    public static String encryptPassword(String strData) {
        // A new Tracker is built with Tracker.getKey() on each call; if encrypt throws, "" is
        // returned.
        String encode;
        Tracker trackerDesEncode = new Tracker(Tracker.getKey());
        try {
            encode = trackerDesEncode.encrypt(strData);
        } catch (Exception e) {
            encode = "";
        }

        return encode;
    }
}
