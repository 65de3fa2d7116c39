/*
 * Sends SMS or voice verification codes for an attached CaptchaView and turns each reply into UI
 * steps. The public onXxx entry points check the view and phone and call UCLibApis. A
 * CommonRspHandler from createNewListener routes each reply by its type to a default success, an
 * image-code dialog, a geetest slider dialog or an alert dialog; geetest success and the alert's
 * force_bind button loop back into a new request. onCaptchaSentSuccess then locks the inputs and
 * runs one shared CountDownTimer. attachView must run first, as it creates mHandler and the
 * default statistics sink.
 */
package com.selrelor.usercenter.lib.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.lib.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.captcha.gt.SimpleGtListener;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.UCLibApis;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.BindActionAlertEntity;
import com.selrelor.usercenter.lib.pojo.SmsVerifyRsp;
import com.selrelor.usercenter.lib.tools.LoginCommonTool;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信验证码发送逻辑
 */
public class CaptchaPresenter<V extends CaptchaView> extends UserCenterBasePresenter<V> {

    /**
     * Shared statistics sink that attachView uses when the view gives no statistic tag; it records
     * nothing.
     */
    public static final CaptchaStatistics NO_OP = new NoOpImpl();
    private static final int DEFAULT_CAPTCHA_MAX_LENGTH = 6;
    /**
     * 60 000 ms; this is the fixed length of every countdown and, divided by 1000, the 60 seconds
     * passed to the view's success callback.
     */
    private static final int CAPTCHA_MAX_WAIT_IN_MILLIS = 60 * 1000;
    private static final int mCaptchaMinLength = 4;
    private CountDownTimer mCurrentCountDown;
    /**
     * Set only in onCaptchaSentSuccess, so it stays 0 until the first successful send.
     */
    private int mCaptchaMaxLength;
    /**
     * Becomes true on a successful send; onCaptchaSendFailed clears it only while no countdown is
     * running.
     */
    private boolean mIsCaptchaSent;
    /**
     * Main-thread handler created in attachView and used to dismiss timed alert dialogs.
     */
    private Handler mHandler;
    private List<CaptchaStatistics> mStatisticImpls;
    /**
     * Taken from each SMS or voice reply; it is 0 when the reply is null.
     */
    public int isNewUser;  //该手机号是否是新用户

    /**
     * Passes a one-element array holding null, so the list is created empty and attachView later
     * adds one default implementation.
     */
    public CaptchaPresenter() {
        this((CaptchaStatistics) null);
    }

    /**
     * Null elements are dropped, so e.g. (a, null, b) keeps a and b in that order.
     */
    public CaptchaPresenter(CaptchaStatistics... statisticsImpls) {
        if (statisticsImpls != null) {
            mStatisticImpls = new ArrayList<>();
            for (CaptchaStatistics si : statisticsImpls) {
                if (si != null) {
                    mStatisticImpls.add(si);
                }
            }
        }
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        mHandler = new Handler(Looper.getMainLooper());
        // Only when no implementation was supplied: a non-empty view tag gives a
        // ClassicStatisticImpl with that tag, otherwise the shared NO_OP.
        if (mStatisticImpls == null || mStatisticImpls.isEmpty()) {
            CaptchaStatistics impl;
            if (!TextUtils.isEmpty(view.getStatisticTag())) {
                impl = new ClassicStatisticImpl(view.getStatisticTag());
            } else {
                impl = NO_OP;
            }
            mStatisticImpls.add(impl);
        }
    }

    /**
     * The three overloads differ only in whether they pass an image code or the geetest triple,
     * with the rest null; each re-checks attachment and the phone through the view before sending.
     */
    private void requestCaptcha(String phone) {
        if (!isViewAttached()) {
            return;
        }
        if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        requestCaptchaImpl(phone, null, null, null, null);
    }

    private void requestCaptcha(String phone, String imgCode) {
        if (!isViewAttached()) {
            return;
        }
        if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        requestCaptchaImpl(phone, imgCode, null, null, null);
    }

    private void requestCaptcha(String phone, String challenge, String validate, String seccode) {
        if (!isViewAttached()) {
            return;
        }
        if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        requestCaptchaImpl(phone, null, challenge, validate, seccode);
    }

    private void requestCaptchaImpl(final String phone, final String imgCode,
                                    final String challenge, final String validate, final String seccode) {
        // Returns before showing progress when checkNetworkConnected reports no connection.
        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }
        getView().showProgressDialog();
        // The replay action captures the same five arguments, so a force_bind click resends
        // exactly this request without going through the view and phone checks in requestCaptcha.
        UCLibApis.smsVerify(getView().getContext(), phone, getView().getCaptchaRequestFrom(),
                imgCode, challenge, validate, seccode, createNewListener(phone, true, new Action0() {
                    @Override
                    public void call() {
                        requestCaptchaImpl(phone, imgCode, challenge, validate, seccode); // 重新请求
                    }
                }));
    }


    /**
     * needCountDown is true for SMS and false for voice requests and is forwarded to each success
     * callback; replayAction is handed to the alert dialog's force_bind button.
     */
    private CommonRspHandler createNewListener(final String num, final boolean needCountDown, final Action0 replayAction) {
        return new CommonRspHandler<SmsVerifyRsp>() {
            @Override
            public void onResponse(SmsVerifyRsp smsBean) {
                if (!isViewAttached()) {
                    return;
                }
                isNewUser = smsBean == null ? 0 : smsBean.isnewuser;  //该手机号是否是新用户
                getView().dismissProgressDialog();
                handleCommand(smsBean, num, replayAction);  // 处理 gt 等新标识
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissProgressDialog();
                // Code 10026 reloads the image code for the open dialog and records a refresh
                // event; any other failure closes that dialog if it is showing. Either way the
                // view is then told the send failed.
                if (response != null && response.getCode() == 10026) {
                    onImageDialogRefresh(num);
                } else if (getView().isImageCaptchaDialogShowing()) {
                    getView().dismissImageCaptchaDialog();
                }
                getView().onCaptchaSentFailed();
            }

            @Override
            public void onError(NetError error) {
                // Network errors reuse the failure path with null, so they always take the
                // non-10026 branch.
                onFail(null);
            }

            /**
             * 从返回数据中检查是否需要弹出:
             * 1. 图片验证码
             * 2. 滑动验证码（极验证）
             * 3. 提示浮层
             * @param smsBean  response data
             * @param num      当前账号/手机号
             */
            private void handleCommand(SmsVerifyRsp smsBean, String num, Action0 replayAction) {
                // A null reply or an empty type counts as a plain success: length 6, the countdown
                // flag as passed, 60 seconds, and the not-received delay from
                // show_not_receive_time (0 for a null reply).
                if (smsBean == null || TextUtils.isEmpty(smsBean.type)) {
                    if (getView().isImageCaptchaDialogShowing()) {
                        getView().dismissImageCaptchaDialog();
                    }
                    getView().onCaptchaSentSuccess(DEFAULT_CAPTCHA_MAX_LENGTH, needCountDown, CAPTCHA_MAX_WAIT_IN_MILLIS / 1000, true,
                            parseNotReceiveTime(smsBean));  // 默认
                } else {
                    // A type matching no case leaves the view unchanged apart from the progress
                    // dialog already dismissed.
                    switch (smsBean.type) {
                        case "hashcode":        // 开启图片验证码
                            getView().showImageCaptchaDialog();
                            break;
                        case "geetest":         // 开启极验证
                            if (getView().isImageCaptchaDialogShowing()) {
                                getView().dismissImageCaptchaDialog();
                            }
                            // success == 1 is passed as a boolean; the listener from
                            // createGtListener resends the SMS request with the solved challenge,
                            // validate and seccode.
                            getView().showGeeTestDialog(smsBean.gt, smsBean.challenge, smsBean.success == 1, createGtListener(num));
                            break;
                        case "safety_alert":
                        case "bind_time_limit":// 提示浮层
                            showAlertDialog(smsBean, replayAction);
                            break;
                    }
                }
            }

            private int parseNotReceiveTime(SmsVerifyRsp smsBean) {
                int result = 0;
                if (smsBean != null) {
                    result = smsBean.show_not_receive_time;
                }
                return result;
            }

            /**
             * 弹出提示浮层
             *
             * @param smsBean the bean
             */
            private void showAlertDialog(final SmsVerifyRsp smsBean, Action0 replayAction) {
                if (getView().isImageCaptchaDialogShowing()) {
                    getView().dismissImageCaptchaDialog();
                }
                try {
                    // The alert content is parsed from the handler's raw data string through
                    // getDataString(), not from smsBean; a null entity or an empty message shows
                    // nothing.
                    BindActionAlertEntity alertEntity = JSON.parseObject(getDataString(),
                            BindActionAlertEntity.class);
                    if (alertEntity != null && !TextUtils.isEmpty(alertEntity.message)) {
                        final Dialog dialog = createAlertDialog(alertEntity, replayAction); // 创建浮层
                        // With expire > 0 the dialog closes itself after expire seconds, e.g.
                        // expire 3 posts the runnable with 3000 ms, and at that point a getCode()
                        // of 0 also reports a default success. Otherwise the dialog stays until a
                        // button is pressed.
                        if (smsBean.expire > 0) {
                            SafeDialogOper.safeShowDialog(dialog);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    if (getCode() == 0) {
                                        getView().onCaptchaSentSuccess(DEFAULT_CAPTCHA_MAX_LENGTH,
                                                needCountDown, CAPTCHA_MAX_WAIT_IN_MILLIS / 1000, true, parseNotReceiveTime(smsBean));
                                    }
                                    SafeDialogOper.safeDismissDialog(dialog);
                                }
                            }, smsBean.expire * 1000);
                        } else {
                            SafeDialogOper.safeShowDialog(dialog);
                        }
                    }
                } catch (JSONException e) {
                    // 解析失败时不弹出提示浮层
                }
            }
        };
    }

    /**
     * 创建一个提示浮层
     *
     * @param entity the bean
     * @return the dialog
     */
    private Dialog createAlertDialog(final BindActionAlertEntity entity, final Action0 replayAction) {
        // Returns null when the view is detached, before any builder is made.
        if (!isViewAttached()) {
            return null;
        }
        SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(getView().getContext());
        builder.setMessage(entity.message);
        if (entity.buttons != null) {
            for (final BindActionAlertEntity.ButtonsBean button : entity.buttons) {
                // A button's listener may open its url in the in-app web page through the router,
                // and a button named force_bind replays the original request; one button can do
                // both.
                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(button.url)) {  // 跳转链接非空
                            // This detached check guards only the navigation, which needs the
                            // view's context.
                            if (!isViewAttached()) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("webview_url", button.url);
                            Router.create("jumeimall://page/web").withExtras(bundle).start(getView().getContext());
                        }
                        if (button.name.equals("force_bind")) {  // 强制绑定
                            replayAction.call();  // 重新发起请求
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                };
                // A colorIsRed value of exactly "1" puts the button in the positive slot; any
                // other value puts it in the negative slot.
                if (button.colorIsRed.equals("1")) { //1是true
                    builder.setPositiveButton(button.text,    //红色按钮
                            clickListener);
                } else {
                    builder.setNegativeButton(button.text, clickListener);
                }
            }
        }
        return builder.create();
    }

    /**
     * 为当前会话创建一个极验证完成回调
     *
     * @param num 账号值
     * @return the listener
     */
    private GtDialog.GtListener createGtListener(final String num) {
        return new SimpleGtListener() {

            @Override
            protected void onGtSuccess(String challenge, String validate, String seccode) {
                // Goes through the checking overload, so attachment and the phone are checked
                // again before the geetest values are sent.
                requestCaptcha(num, challenge, validate, seccode);
            }
        };
    }

    /**
     * 请求语音短信验证码
     *
     * @param num 账号值
     */
    private void requestVoiceCaptcha(final String num) {
        if (!isViewAttached()) {
            return;
        }
        if (!getView().checkAccountAcceptable(num)) {
            return;
        }
        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }
        getView().showProgressDialog();
        // needCountDown is false, so a successful voice send never starts the countdown; the
        // replay action calls this method again and repeats every check.
        UCLibApis.voiceVerify(getView().getContext(), num, getView().getCaptchaRequestFrom(),
                createNewListener(num, false, new Action0() {
                    @Override
                    public void call() {
                        requestVoiceCaptcha(num); // 重新请求
                    }
                }));
    }

    public void requestImageCaptcha(String phone) {
        if (!isViewAttached()) {
            return;
        }
        // Header values come from the HTTPHEAD settings store with fallbacks, and each is appended
        // as &key=value, unencoded, in HashMap iteration order, which is not fixed.
        Map<String, String> header = new HashMap<>();
        header.put("platform", "android");

        SettingManager settingManager = new SettingManager(getView().getContext())
                .useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

        header.put("client_v", settingManager.getString("client_v", ServerUrls.appVersion));
        header.put("source", ServerUrls.currentSourceKey);
        header.put("site", settingManager.getString("site", "site"));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> head : header.entrySet()) {
            sb.append("&").append(head.getKey()).append("=").append(head.getValue());
        }

        String mobile = "";
        String from = "";
        // Both values are URL-encoded as UTF-8, e.g. a space becomes +; if encoding throws, any
        // value not yet set stays empty, and from is encoded before mobile.
        try {
            from = URLEncoder.encode(getView().getCaptchaRequestFrom(), "utf-8");
            mobile = URLEncoder.encode(phone, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For phone P and source F the result is the base URL followed by
        // VerifyCode/Show?mobile=P&from=F and then the header pairs; the view loads it.
        String url = ServerUrls.h2PsApiDefaultUrl + "VerifyCode/Show?mobile="
                + mobile + "&from=" + from + sb.toString();
        getView().displayImageCaptcha(url);
    }

    public void onSendCaptchaClicked(String phone) {
        if (!isViewAttached()) {
            return;
        }
        if (LoginCommonTool.isFastDoubleClick()) { // 将限制操作尽可能早的进行验证
            return;
        }
        requestCaptcha(phone);
    }

    /**
     * Asks for a voice code; the account and network checks happen in requestVoiceCaptcha.
     */
    public void onCaptchaNotReceived(String phone) {
        if (!isViewAttached()) {
            return;
        }
        requestVoiceCaptcha(phone);
    }

    /**
     * Records the confirm event, then resends the SMS request with the typed image code.
     */
    public void onImageDialogPositive(String phone, String imgCode) {
        if (!isViewAttached()) {
            return;
        } else if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_CONFIRM);
        requestCaptcha(phone, imgCode);
    }

    /**
     * Only records the cancel event; nothing is sent.
     */
    public void onImageDialogNegative(String phone, String imgCode) {
        if (!isViewAttached()) {
            return;
        } else if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_CANCEL);
    }

    /**
     * Also reached from the 10026 failure branch, so a rejected image code records a refresh event
     * and gives the view a new image URL.
     */
    public void onImageDialogRefresh(String phone) {
        if (!isViewAttached()) {
            return;
        } else if (!getView().checkAccountAcceptable(phone)) {
            return;
        }
        notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_REFRESH);
        requestImageCaptcha(phone);
    }

    /**
     * 验证码发送成功： 锁定输入，启动倒计时，开启语音验证码可点击计时。
     *
     * @param mEdtPhoneNumber        手机号输入框 / null
     * @param mBtnSendCaptcha        发送验证码按钮
     * @param contentInput           输入内容，用于设置 Filter
     * @param maxLength              需求的最大长度
     * @param showCountDown          是否需要倒计时
     * @param countDownTime          倒计时时长
     * @param showTime               语音验证码入口显示前的延迟（秒）
     */
    public void onCaptchaSentSuccess(final View mEdtPhoneNumber, final TextView mBtnSendCaptcha,
                                     final EditText contentInput,
                                     final View mTvCaptchaNotReceived, final int maxLength, final boolean showCountDown,
                                     final int countDownTime, final boolean showNotReceiveBtn,
                                     final int showTime) {
        if (!isViewAttached()) {
            return;
        }
        mIsCaptchaSent = true;
        // A non-positive maxLength falls back to 6, e.g. 0 gives 6 while 4 stays 4; the input's
        // length filter is then set to that value.
        mCaptchaMaxLength = maxLength <= 0 ? DEFAULT_CAPTCHA_MAX_LENGTH : maxLength;
        updateLengthFilterForCaptcha(contentInput, mCaptchaMaxLength);
        // The phone field may be null on screens without one; the send button must not be null.
        if (mEdtPhoneNumber != null) {
            mEdtPhoneNumber.setEnabled(false);
        }
        mBtnSendCaptcha.setEnabled(false);
        // countDownTime only decides whether a timer starts; the timer itself always runs
        // CAPTCHA_MAX_WAIT_IN_MILLIS with one tick per second.
        if (showCountDown && countDownTime > 0) {
            // A running timer is cancelled first so only one countdown updates the button.
            if (mCurrentCountDown != null) {
                mCurrentCountDown.cancel();
            }
            mCurrentCountDown = new CountDownTimer(CAPTCHA_MAX_WAIT_IN_MILLIS, 1000) {

                @Override
                public void onFinish() {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Clearing the field lets onCaptchaSendFailed reset mIsCaptchaSent again; the
                    // inputs are re-enabled and the not-received entry is hidden.
                    mCurrentCountDown = null;
                    if (mEdtPhoneNumber != null) {
                        mEdtPhoneNumber.setEnabled(true);
                    }
                    mBtnSendCaptcha.setEnabled(true);
                    mBtnSendCaptcha.setText(R.string.uc_lib_bind_phone_btn_send_captcha_again);
                    if (mTvCaptchaNotReceived != null) {
                        mTvCaptchaNotReceived.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Shows whole seconds left, e.g. 59 500 ms remaining is shown as 59.
                    mBtnSendCaptcha.setText(getView().getContext().getString(
                            R.string.uc_lib_bind_phone_btn_countdown,
                            millisUntilFinished / 1000));

                }
            }.start();
        }
        // The entry appears showTime seconds later, e.g. 30 gives a 30 000 ms delay, and the
        // countdown's onFinish hides it again.
        if (showNotReceiveBtn && mTvCaptchaNotReceived != null) {
            mTvCaptchaNotReceived.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvCaptchaNotReceived.setVisibility(View.VISIBLE);
                }
            }, showTime * 1000);
        }
    }

    public void onCaptchaSendFailed(TextView mBtnSendCaptcha) {
        // While a countdown runs, the earlier send still counts, so the flag stays true.
        if (mCurrentCountDown == null) {
            mIsCaptchaSent = false;
        }
    }

    public int getCaptchaMaxLength() {
        return mCaptchaMaxLength;
    }

    public int getCaptchaMinLength() {
        return mCaptchaMinLength;
    }

    public boolean isCaptchaSent() {
        return mIsCaptchaSent;
    }

    /**
     * Synchronized on the presenter; afterwards mCurrentCountDown is null, so onCaptchaSendFailed
     * can clear the sent flag.
     */
    public synchronized void cancelCurrentCountdown() {
        if (mCurrentCountDown != null) {
            mCurrentCountDown.cancel();
            mCurrentCountDown = null;
        }
    }

    /**
     * 检测手机号是否合法；二次校验，避免用户修改以按钮可用状态
     *
     * @param num 输入的参数（未必为手机号）
     * @return true: 手机号合法， false: 提示并返回非法
     */
    public boolean checkAccountAcceptable(String num) {
        // Each rejection shows its own message, first for an empty value, then for a format that
        // NetworkUtils2.isPhoneNumber rejects; only a non-empty valid number returns true.
        if (!isViewAttached()) {
            return false;
        }
        if (TextUtils.isEmpty(num)) {
            getView().showMessage(R.string.uc_lib_bind_phone_tip_invalid_phone_empty);
        } else if (!NetworkUtils2.isPhoneNumber(num)) {
            getView().showMessage(R.string.uc_lib_bind_phone_tip_invalid_phone_format);
        } else {
            return true;
        }
        return false;
    }

    private void onEvent(String label) {
        // Tracks a page view under the view's tag only when both the tag and the label are
        // non-empty.
        String tag = getView().getStatisticTag();
        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(tag)) {
            return;
        }
        AnalyticsTracker.trackPageView(getView().getContext(), tag, label, true);
    }

    public void notifyStatistic(@CaptchaStatistics.Scenario int scenario) {
        // Does nothing when detached or with no implementations; otherwise each implementation
        // gets the scenario with the view's context.
        if (!isViewAttached() || mStatisticImpls == null || mStatisticImpls.isEmpty()) {
            return;
        }
        for (CaptchaStatistics s : mStatisticImpls) {
            s.onEvent(getView().getContext(), scenario);
        }
    }

    private void updateLengthFilterForCaptcha(final EditText input, int maxLength) {
        String inputStr = input.getText().toString();
        int len = inputStr.length();

        // Replaces all existing input filters with one length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        input.setFilters(filters);
        // Text already longer than the limit is cut, e.g. 1234567 with limit 6 becomes 123456;
        // exceptions are printed only in debug mode.
        if (len > maxLength) {
            try {
                input.setText(inputStr.substring(0, maxLength));
            } catch (Exception e) {
                if (ServerUrls.debugMode) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 验证码获取统计事件
     */
    public interface CaptchaStatistics {

        /**
         * 点击验证按钮
         */
        int SCENARIO_SEND_CAPTCHA = 1;
        /**
         * 例如：没有收到校验码时点击事件收录
         */
        int SCENARIO_NOT_RECEIVED = 2;
        /**
         * 图片验证码刷新
         */
        int SCENARIO_IMAGE_REFRESH = 3;
        /**
         * 图片验证码确认
         */
        int SCENARIO_IMAGE_CONFIRM = 4;
        /**
         * 图片验证码取消
         */
        int SCENARIO_IMAGE_CANCEL = 5;

        @interface Scenario {
        }

        /**
         * Called by notifyStatistic with one of the SCENARIO constants.
         */
        void onEvent(Context context, @Scenario int scenario);

    }

    /**
     * 无统计事件实现
     */
    public static class NoOpImpl implements CaptchaStatistics {

        @Override
        public void onEvent(Context context, @Scenario int scenario) {
            // NO OP
        }
    }

    /**
     * 典型场景统计事件实现 <br/>
     * 标签由 ScenarioToEventLabel() 提供
     */
    public static class ClassicStatisticImpl implements CaptchaStatistics {

        private String mTag;

        public ClassicStatisticImpl(String tag) {
            mTag = tag;
        }

        @Override
        public final void onEvent(Context context, @Scenario int scenario) {
            // A scenario outside 1 to 5 maps to an empty label and is skipped.
            String label = scenarioToEventLabel(scenario);
            if (TextUtils.isEmpty(label)) {
                return;
            }
            // Sent as a page view under the tag given at construction.
            AnalyticsTracker.trackPageView(context, mTag, label, true);
        }

        protected String scenarioToEventLabel(@Scenario int scenario) {
            String eventName = "";
            switch (scenario) {
                case SCENARIO_SEND_CAPTCHA:
                    eventName = "验证按钮点击量";
                    break;
                case SCENARIO_NOT_RECEIVED:
                    eventName = "没有收到按钮点击量";
                    break;
                case SCENARIO_IMAGE_REFRESH:
                    eventName = "图片验证码图片换一张点击量";
                    break;
                case SCENARIO_IMAGE_CONFIRM:
                    eventName = "弹层图片验证码的确认按钮点击量";
                    break;
                case SCENARIO_IMAGE_CANCEL:
                    eventName = "弹层图片验证码的取消按钮点击量";
                    break;
                default:
                    break;
            }
            return eventName;
        }
    }

    /**
     * 基于神策统计的统计事件实现 <br/>
     * 标签由 ScenarioToEventLabel() 提供
     */
    public static abstract class SAStatisticImpl implements CaptchaStatistics {

        @Override
        public final void onEvent(Context context, @Scenario int scenario) {
            // Subclasses supply the label; an empty or null label sends nothing.
            String label = scenarioToEventLabel(scenario);
            if (TextUtils.isEmpty(label)) {
                return;
            }
            // Sent as a Sensors event with no extra properties.
            AnalyticsTracker.trackSensorsEvent(label, null, context);
        }

        protected abstract String scenarioToEventLabel(@Scenario int scenario);
    }
}
