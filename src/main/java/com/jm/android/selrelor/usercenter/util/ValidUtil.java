/*
 * Static input checks for the user-center forms. The phone and captcha checks build an error
 * message, show it through the optional view's showMessage, and return false when a message was
 * set. The one-argument overloads pass a null view, so they check without showing anything.
 */
package com.jm.android.selrelor.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * 验证工具类
 */
public class ValidUtil {
    /**
     * 判断是否为空的CharSequence
     * @param data CharSequence对象
     * @return true为空的，false不为空
     */
    public static boolean isEmpty(CharSequence data) {
        return TextUtils.isEmpty(data);
    }

    /**
     * 判断Context是否可用
     * @param context Context
     * @return true为正常，false为已销毁或为空的
     */
    public static boolean isContextValid(Context context) {
        // 判断Activity是否可用
        boolean isContextValid = true;
        // An Activity counts as invalid only while it is finishing. Any other non-null Context,
        // such as the application Context, always counts as valid.
        if (context == null) {
            isContextValid = false;
        } else if (context instanceof Activity) {
            if (((Activity)context).isFinishing()) {
                isContextValid = false;
            }
        }
        return isContextValid;
    }

    /**
     * 对手机号进行合法性判断
     * @param phoneNum 手机号
     * @return 合法性
     */
    public static boolean checkPhoneNum(String phoneNum) {
        return checkPhoneNum(phoneNum, null);
    }

    /**
     * 对手机号进行合法性判断
     * @param phone 手机号
     * @param userCenterBaseView 回调view，不传则不会toast信息
     * @return 合法性
     */
    public static boolean checkPhoneNum(String phone, UserCenterBaseView userCenterBaseView) {
        boolean result = true;
        String msg = "";
        if (TextUtils.isEmpty(phone)) {
            msg = msg + "手机号不能为空哦";
        } else {
            // Only the length is checked: any 11 characters pass, so "abcdefghijk" returns true.
            if (phone.length() != 11) {
                msg = msg + "手机号不正确";
            }
        }
        // The message decides the outcome: any non-empty msg means the input is invalid.
        if (!TextUtils.isEmpty(msg)) {
            if (userCenterBaseView != null) {
                userCenterBaseView.showMessage(msg);
            }
            result = false;
        }
        return result;
    }

    /**
     * 校验验证码是否合法
     * @param captcha 验证码
     * @return 合法性
     */
    public static boolean checkCaptcha(String captcha) {
        return checkCaptcha(captcha, null);
    }

    /**
     * 校验验证码是否合法
     * @param captcha 验证码
     * @param userCenterBaseView 回调view，不传则不会toast信息
     * @return 合法性
     */
    public static boolean checkCaptcha(String captcha, UserCenterBaseView userCenterBaseView) {
        boolean result = true;
        String msg = "";
        if (TextUtils.isEmpty(captcha)) {
            msg = msg + "验证码不能为空哦";
        } else {
            // Four or more characters pass, with no upper limit and no digit check. "12" fails
            // with the length message, and "1234" passes.
            if (captcha.length() < 4) {
                msg = msg + "验证码长度不够";
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            if (userCenterBaseView != null) {
                userCenterBaseView.showMessage(msg);
            }
            result = false;
        }
        return result;
    }

    /**
     * 获取TextView的文本，返回的字符串不会为null
     * @param textView 要读取的TextView
     * @return TextView的String或空字符串
     */
    public static String getTextViewString(TextView textView) {
        String result = "";
        try {
            // A null textView, or a null result from getText(), throws an exception that is
            // swallowed here, so the empty string is returned.
            result = textView.getText().toString();
        } catch (Exception e) {
            // ignore
        }
        return result;
    }
}
