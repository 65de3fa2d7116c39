package com.selrelor.usercenter.component.activities.captcha;

import android.support.annotation.StringDef;

import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * Contract for screens that send SMS captchas: the screen names its server flow and shows image or
 * Geetest challenges when asked.
 */
public interface CaptchaView extends UserCenterBaseView {

    /**
     * 注册-发送验证码接口
     */
    String FROM_REGISTER_MOBILE = "mobile_app_sign_up";

    /**
     * 绑定新手机-发送验证码接口
     */
    String FROM_BIND_MOBILE = "mobile_bind";

    /**
     * 登录-短信快速登录-发送验证码接口
     */
    String FROM_LOGIN_MOBILE = "mobile_app_dynamic_login";

    /**
     * 注册-绑定第三方-输入已注册手机号验证-发送验证码接口
     */
    String FROM_ACCOUNT_VERIFY = "mobile_app_login";

    /**
     * 手机号找订单-发送验证码接口
     */
    String FROM_PHONE_SEARCH_ORDER = "mobile_app_phone_order";

    /**
     * 第三方登陆-绑定新手机号-发送验证码接口
     */
    String FROM_EXT_BIND = "mobile_app_ext_bind";

    /**
     * The constant values are the flow names sent to the server. StringDef lets lint flag any
     * other string returned where CaptchaFrom is declared.
     */
    @StringDef({FROM_REGISTER_MOBILE, FROM_BIND_MOBILE, FROM_LOGIN_MOBILE, FROM_ACCOUNT_VERIFY, FROM_PHONE_SEARCH_ORDER, FROM_EXT_BIND})
    @interface CaptchaFrom {
    }


    /**
     * Must return one of the six FROM_* constants.
     */
    @CaptchaFrom
    String getCaptchaRequestFrom();

    String getCurrentMobileNumber();

    /**
     * 点击发送验证码，响应成功的回调
     *
     * @param validTime             验证码发送间隔时间
     * @param needImageCaptcha      是否需要图形验证码
     * @param imageCode             图形验证码的key
     * @param msgId                 服务端验证码id，校验用
     * @param isDynamicMicroPassCode 是否是微通行证使用
     */
    void onCaptchaSentSuccess(int validTime, boolean needImageCaptcha, int imageCode, boolean isDynamicMicroPassCode, int msgId);

    /**
     * 点击发送验证码，响应失败的回调
     */
    void onCaptchaSentFailed();

    boolean checkAccountAcceptable(String account);

    /**
     * 显示图片验证码Dialog
     */
    void showImageCaptchaDialog();

    /**
     * 隐藏图片验证码Dialog
     */
    void dismissImageCaptchaDialog();

    /**
     * 显示图片验证码
     *
     * @param url 图片验证码的url地址
     */
    void displayImageCaptcha(String url);

    /**
     * 是否正在显示图片验证码
     *
     * @return true 如果正在显示图片验证码
     */
    boolean isImageCaptchaDialogShowing();

    /**
     * 显示极验验证Dialog
     *
     * @param gtChallenge            极验后台返回的参数 gt_challenge
     * @param gt                     极验后台返回的参数 gt
     * @param needImageCaptcha       是否需要刷新图片验证码
     * @param geetestCallback       验证结果回调
     */
    void showGeeTestDialog(String gtChallenge, String gt, boolean needImageCaptcha, GtDialog.GtListener geetestCallback);

    /**
     * CaptchaStatisticId lists no allowed values, so lint does not restrict what is returned here.
     */
    @CaptchaStatisticId
    String getStatisticTag();

    @interface CaptchaStatisticId {
    }

}
