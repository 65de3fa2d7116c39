/*
 * Defines the contract a captcha flow drives on its screen: it supplies the scene that asks for a
 * code, the current mobile number and a statistics tag, and checks whether that number may request
 * a code. It shows either the Geetest dialog or an image captcha dialog, and it receives the
 * result of sending a code through the success and failure callbacks.
 */
package com.selrelor.usercenter.lib.captcha;

import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CaptchaView extends UserCenterBaseView {

    /**
     * The FROM_ constants are the values meant for the CaptchaFrom annotation, which
     * getCaptchaRequestFrom and checkAccountAcceptable use; each one names the scene that asks for
     * a code.
     */
    public static final String FROM_ACCOUNT_VERIFY = "mobile_app_login";
    public static final String FROM_REGISTER_MOBILE = "mobile_app_sign_up";

    public static final String FROM_LOGIN_MOBILE = "mobile_app_dynamic_login";
    public static final String FROM_BIND_MOBILE = "mobile_bind";
    public static final String FROM_LOGIN_REGISTER_MERGE = "mobile_app_merge_login";
    public static final String FROM_EXT_BIND = "mobile_app_ext_bind";
    public static final String FROM_PHONE_SEARCH_ORDER = "mobile_app_phone_order";
    public static final String FROM_RED_PACKET_HAS_BIND = "mobile_app_envelope_club";
    public static final String FROM_RED_PACKET_NOT_BIND = "mobile_bind_with_risk" ;
    /**
     * 需要触发验证码发送的接口来源。应传入上面的常量之一
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @interface CaptchaFrom {}

    /**
     * Declares no retention, so Java's default CLASS retention applies; it only marks the value
     * returned by getStatisticTag.
     */
    @interface CaptchaStatisticId {}

    /**
     * 跳转极验验证码页面
     * @param idStr 极验服务器返回的gt_id
     * @param challengeStr 极验服务器返回的challenge
     * @param success
     */
    void showGeeTestDialog(String idStr, String challengeStr,
                           boolean success, GtDialog.GtListener listener);

    /**
     * 获取发送验证码的原因
     * @see CaptchaFrom
     */
    @CaptchaFrom
    String getCaptchaRequestFrom();

    /**
     * 验证码页统计id
     */
    @CaptchaStatisticId
    String getStatisticTag();

    void displayImageCaptcha(String imgHash);

    void showImageCaptchaDialog();

    void dismissImageCaptchaDialog();

    /**
     * Lets a caller ask whether the image captcha dialog is open before it shows or dismisses that
     * dialog again.
     */
    boolean isImageCaptchaDialogShowing();

    /**
     * 当前的手机号，由于验证码通常都是在获取的手机号的基础上输入，所以基本上也是接口中的mobile参数
     */
    String getCurrentMobileNumber();

    /**
     * 检测当前的手机号满足请求验证码的条件
     * @param captchaFrom
     */
    boolean checkAccountAcceptable(@CaptchaFrom String captchaFrom);

    /**
     * 发送验证码成功回调，由于有些接口没有验证码有效期，传负数即可
     * @param expireInSeconds 验证码有效期
     * @param needHistory 是否需要输入验证码时查询历史记录
     * @param code 接口响应码
     * @param voiceStatus 验证码支持语音
     * @param maxLimit 语音验证码最大尝试次数 单位 次
     */
    void onCaptchaSentSuccess(int expireInSeconds, boolean needHistory, int code, boolean voiceStatus, int maxLimit);

    /**
     * 发送验证码失败回调
     */
    void onCaptchaSentFailed();
}
