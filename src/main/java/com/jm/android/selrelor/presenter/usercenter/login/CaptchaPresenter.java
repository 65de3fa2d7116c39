/*
 * Runs the phone verification-code flow: it checks the number, sends an SMS or voice request
 * through UCLibApis, and routes the server reply to a GeeTest challenge, an image captcha, an
 * alert dialog or success. Each finished challenge re-enters the same request with extra proof
 * fields (picture code, or challenge/validate/secCode), so one send may take several round trips
 * before the view's onCaptchaSentSuccess is called. The public onCaptchaSentSuccess overload takes
 * the screen's widgets, locks the inputs, runs a countdown on the send button and later reveals
 * the not-received link, which leads to a voice request. Each user action is also reported to the
 * CaptchaStatistics implementations collected in the constructor or chosen in attachView.
 */
package com.jm.android.selrelor.presenter.usercenter.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.http.UCLibApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.pojo.BindActionAlertEntity;
import com.jm.android.selrelor.pojo.SmsVerifyRsp;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.util.log.DeprecatedLogger;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.Action0;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.jm.android.selrelor.usercenter.util.SimpleGtListener;
import com.jm.android.selrelor.view.usercenter.login.CaptchaView;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the view type so subclasses can require a richer CaptchaView; callbacks check
 * isViewAttached because network replies, timers and posted runnables can arrive after the view is
 * detached.
 */
public class CaptchaPresenter<V extends CaptchaView> extends
        UserCenterBasePresenter<V> {

    /**
     * Fixed length of the send-button countdown; the countDownTime argument of
     * onCaptchaSentSuccess only decides whether a timer starts, not how long it runs.
     */
    private static final int CAPTCHA_MAX_WAIT_IN_MILLIS = 60 * 1000;

    /**
     * Used both as the length reported to the view on success and as the fallback when a
     * non-positive max length is given.
     */
    private static final int DEFAULT_CAPTCHA_MAX_LENGTH = 6;
    /**
     * Only exposed through getCaptchaMinLength.
     */
    private static final int mCaptchaMinLength = 4;
    /**
     * Shared no-op sink chosen in attachView when the view has no statistic tag.
     */
    public static final CaptchaStatistics NO_OP = new NoOpImpl();

    /**
     * Non-null only while a send-button countdown is running; onCaptchaSendFailed relies on this
     * to leave the button text alone mid-countdown.
     */
    private CountDownTimer mCurrentCountDown;
    /**
     * Created in attachView on the main looper, so the alert auto-dismiss runs on the UI thread;
     * null before the first attach.
     */
    private Handler mHandler;
    /**
     * Set true on a successful send and reset by onCaptchaSendFailed unless a countdown is
     * running.
     */
    private boolean mIsCaptchaSent;
    /**
     * Zero until the first successful send.
     */
    private int mCaptchaMaxLength;
    /**
     * Null entries are dropped when built; notifyStatistic calls every entry in list order.
     */
    private List<CaptchaStatistics> mStatisticImpls;

    /**
     * Passing a single null builds an array holding one null, so the list is created but stays
     * empty and attachView later fills it from the view's tag.
     */
    public CaptchaPresenter() {
        this((CaptchaStatistics) null);
    }

    /**
     * Null elements are skipped; for example (a, null, b) keeps [a, b].
     */
    public CaptchaPresenter(CaptchaStatistics... impls) {
        if (impls != null) {
            mStatisticImpls = new ArrayList<>();
            for (CaptchaStatistics impl : impls) {
                if (impl != null) {
                    mStatisticImpls.add(impl);
                }
            }
        }
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Replaced on each attach.
        mHandler = new Handler(Looper.getMainLooper());
        // Only when no implementation was supplied: a non-empty view tag gives a
        // ClassicStatisticImpl with that tag, an empty tag the shared NO_OP.
        if (mStatisticImpls == null || mStatisticImpls.isEmpty()) {
            CaptchaStatistics instance = TextUtils.isEmpty(view.getStatisticTag()) ? NO_OP : new ClassicStatisticImpl(view.getStatisticTag());
            mStatisticImpls.add(instance);
        }
    }

    /**
     * The three overloads share one guard, an attached view and a number the view accepts, and
     * differ only in which proof fields are passed; the others stay null.
     */
    private void requestCaptcha(String mobile) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            requestCaptchaImpl(mobile, null, null, null, null);
        }
    }

    private void requestCaptcha(String mobile, String pic) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            requestCaptchaImpl(mobile, pic, null, null, null);
        }
    }

    private void requestCaptcha(String mobile, String challenge, String validate, String secCode) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            requestCaptchaImpl(mobile, null, challenge, validate, secCode);
        }
    }

    /**
     * Does nothing further when checkNetworkConnected reports no connection; otherwise the
     * progress dialog shown here is dismissed by the listener on response or failure.
     */
    private void requestCaptchaImpl(final String mobile, final String pic, final String challenge, final String validate, final String secCode) {
        if (checkNetworkConnected(getView().getContext())) {
            getView().showProgressDialog();
            UCLibApis.smsVerify(getView().getContext(), mobile, getView().getCaptchaRequestFrom(), pic, challenge, validate, secCode,
                    createNewListener(mobile, true, new Action0() {
                        @Override
                        public void call() {
                            requestCaptchaImpl(mobile, pic, challenge, validate, secCode);
                        }
                    })
            );
        }
    }

    /**
     * Builds the reply handler shared by SMS and voice requests; needCountDown is forwarded to the
     * view on success and replayAction is kept for the alert buttons.
     */
    private CommonRspHandler createNewListener(final String mobile, final boolean needCountDown, final Action0 replayAction) {
        return new CommonRspHandler<SmsVerifyRsp>() {
            @Override
            public void onResponse(SmsVerifyRsp entity) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    handleCommand(entity, mobile, replayAction);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Failure code 10026 reloads the image captcha and keeps its dialog open; any
                    // other failure, including network errors routed here with a null response,
                    // closes an open image dialog. Both paths then tell the view the send failed.
                    if (response != null && response.getCode() == 10026) {
                        onImageDialogRefresh(mobile);
                    } else {
                        if (getView().isImageCaptchaDialogShowing()) {
                            getView().dismissImageCaptchaDialog();
                        }
                    }

                    getView().onCaptchaSentFailed();
                }
            }

            @Override
            public void onError(NetError error) {
                // Network errors reuse the failure path with a null body, which takes the
                // non-10026 branch.
                onFail(null);
            }

            // A reply with a type asks for a further step; a null reply or one with no type means
            // the code was sent. Unknown types are ignored, so the progress dialog is gone and
            // nothing else is shown.
            private void handleCommand(SmsVerifyRsp smsBean, String mobile, Action0 replayAction) {
                if (smsBean != null && !TextUtils.isEmpty(smsBean.type)) {
                    switch (smsBean.type) {
                        case "geetest": //gt验证
                            if (getView().isImageCaptchaDialogShowing()) {
                                getView().dismissImageCaptchaDialog();
                            }
                            // The GeeTest success callback calls requestCaptcha again with
                            // challenge, validate and secCode, turning a passed challenge into a
                            // fresh SMS request; success == 1 is passed on as a boolean.
                            getView().showGeeTestDialog(smsBean.gt, smsBean.challenge, smsBean.success == 1, createGtListener(mobile));
                            break;

                        case "hashcode":
                            // onImageDialogPositive resends with the typed picture code, and
                            // onImageDialogRefresh reloads the picture.
                            getView().showImageCaptchaDialog();
                            break;
                        case "safety_alert"://安全机制包括bindTimesLimit
                        case "bind_time_limit":
                            // Both types share one dialog whose buttons may open a URL or replay
                            // the request.
                            showAlertDialog(smsBean, replayAction);
                            break;

                        default:
                            break;
                    }

                } else {
                    //图片验证出现后，验证码请求成功也需要关闭验证图片
                    if (getView().isImageCaptchaDialogShowing()) {
                        getView().dismissImageCaptchaDialog();
                    }

                    // Success reports the default max length 6 and a countdown value of 60; the
                    // last argument is how many seconds the view waits before offering the
                    // not-received option.
                    getView().onCaptchaSentSuccess(DEFAULT_CAPTCHA_MAX_LENGTH,
                            needCountDown,
                            60,
                            true,
                            parseNotReceiveTime(smsBean));
                }
            }

            // Guards against a null reply, which the caller treats as success, by returning 0.
            private int parseNotReceiveTime(SmsVerifyRsp smsBean) {
                return smsBean == null ? 0 : smsBean.show_not_receive_time;
            }

            private void showAlertDialog(final SmsVerifyRsp smsBean, final Action0 replayAction) {
                if (getView().isImageCaptchaDialogShowing()) {
                    getView().dismissImageCaptchaDialog();
                }

                try {
                    // The alert content is parsed from the handler's raw data string, not from
                    // smsBean; a parse error is only logged and no dialog appears.
                    BindActionAlertEntity alertEntity = JSON.parseObject(getDataString(), BindActionAlertEntity.class);

                    if (alertEntity != null && !TextUtils.isEmpty(alertEntity.message)) {
                        final Dialog dialog = createAlertDialog(alertEntity, replayAction);

                        // With a positive expire the dialog closes itself: expire 3 posts a
                        // runnable after 3000 ms that, when the reply code was 0, also reports
                        // success before dismissing. With expire 0 or less the dialog stays until
                        // a button is pressed.
                        if (smsBean.expire > 0) {
                            SafeDialogOper.safeShowDialog(dialog);

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        if (getCode() == 0) {
                                            getView().onCaptchaSentSuccess(DEFAULT_CAPTCHA_MAX_LENGTH,
                                                    needCountDown,
                                                    60,
                                                    true,
                                                    parseNotReceiveTime(smsBean));
                                        }

                                        SafeDialogOper.safeDismissDialog(dialog);
                                    }
                                }
                            }, smsBean.expire * 1000);
                        } else {
                            SafeDialogOper.safeShowDialog(dialog);
                        }
                    }
                } catch (JSONException fastJe) {
                    DeprecatedLogger.logThrowable(fastJe);
                }
            }
        };
    }

    /**
     * Returns null when the view is gone. Each button from the entity becomes a positive button
     * when colorIsRed equals "1", otherwise a negative one.
     */
    private Dialog createAlertDialog(final BindActionAlertEntity entity, final Action0 replayAction) {
        if (!isViewAttached()) {
            return null;
        }

        SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(getView().getContext());

        builder.setMessage(entity.getMessage());
        if (entity.getButtons() != null) {
            for (final com.selrelor.usercenter.lib.pojo.BindActionAlertEntity.ButtonsBean button : entity.getButtons()) {
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button with a URL opens it in ImgURLActivity; a button named
                        // "force_bind" replays the original request. A button may do both, URL
                        // first.
                        if (!TextUtils.isEmpty(button.getUrl())) {
                            if (!isViewAttached()) {
                                return;
                            }

                            Intent intent = new Intent(getView().getContext(), ImgURLActivity.class);
                            intent.putExtra(ImgURLActivity.urlExtraKey, button.getUrl());
                            getView().getUserCenterActivity().startActivity(intent);
                        }

                        if (button.getName().equals("force_bind")) {
                            replayAction.call();
                        }
                    }
                };

                if (button.getColorIsRed().equals("1")) {
                    builder.setPositiveButton(button.getText(), clickListener);
                } else {
                    builder.setNegativeButton(button.getText(), clickListener);
                }
            }
        }

        return builder.create();
    }

    /**
     * Turns GeeTest success into a new SMS request for the same number; other GeeTest outcomes are
     * left to SimpleGtListener.
     */
    private GtDialog.GtListener createGtListener(final String mobile) {
        return new SimpleGtListener() {
            @Override
            protected void onGtSuccess(String challengeInner, String validateInner, String secCodeInner) {
                requestCaptcha(mobile, challengeInner, validateInner, secCodeInner);
            }
        };
    }

    /**
     * Voice variant: validation and the network check share one condition; needCountDown is false,
     * and the replay action repeats the voice request.
     */
    private void requestVoiceCaptcha(final String mobile) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile) && checkNetworkConnected(getView().getContext())) {
            getView().showProgressDialog();
            UCLibApis.voiceVerify(getView().getContext(), mobile, getView().getCaptchaRequestFrom(),
                    createNewListener(mobile, false, new Action0() {
                        @Override
                        public void call() {
                            requestVoiceCaptcha(mobile);
                        }
                    })
            );
        }
    }

    /**
     * Builds the image URL as baseUrl + "VerifyCode/Show?mobile=...&from=..." followed by
     * "&key=value" for platform, client_v, source and site. The HashMap gives no fixed order for
     * those four pairs, and their values are appended without encoding.
     */
    public void requestImageCaptcha(String mobile) {
        if (isViewAttached()) {
            Map<String, String> param = new HashMap<>();
            param.put("platform", "android");
            // client_v and site are read from the HTTP-header settings DB, falling back to the SDK
            // client version and the literal "site".
            final SettingsStore jmSettings = new SettingsStore(getView().getContext())
                    .useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            param.put("client_v", jmSettings.getString("client_v", SdkConfig.clientVersion));
            param.put("source", SdkConfig.source);
            param.put("site", jmSettings.getString("site", "site"));

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            String mMobile = "";
            String mFrom = "";
            // If encoding throws, the field stays an empty string, so the URL is still built with
            // an empty mobile or from.
            try {
                mMobile = URLEncoder.encode(mobile, "utf-8");
                mFrom = URLEncoder.encode(getView().getCaptchaRequestFrom(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = SdkConfig.baseUrl + "VerifyCode/Show" + "?mobile=" + mMobile
                    + "&from=" + mFrom + sb.toString();
            getView().displayImageCaptcha(url);
        }
    }

    public void onSendCaptchaClicked(String mobile) {
        if (isViewAttached()) {
            // Rapid repeated taps are swallowed, so neither the statistic nor the request fires
            // for them.
            if (!SocialUtils.isRapidClick()) {
                notifyStatistic(CaptchaStatistics.SCENARIO_SEND_CAPTCHA);
                requestCaptcha(mobile);
            }
        }
    }

    public void onCaptchaNotReceived(String mobile) {
        if (isViewAttached()) {
            notifyStatistic(CaptchaStatistics.SCENARIO_NOT_RECEIVED);
            // Switches to a voice code for the same number.
            requestVoiceCaptcha(mobile);
        }
    }

    public void onImageDialogPositive(String mobile, String picCaptchaNew) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_CONFIRM);
            requestCaptcha(mobile, picCaptchaNew);
        }
    }

    /**
     * Only records the cancel statistic; the picture code is not used.
     */
    public void onImageDialogNegative(String mobile, String picCaptchaNew) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_CANCEL);
        }
    }

    /**
     * Also called by the failure handler for code 10026, so a rejected picture code is counted as
     * a refresh in statistics.
     */
    public void onImageDialogRefresh(String mobile) {
        if (isViewAttached() && getView().checkAccountAcceptable(mobile)) {
            notifyStatistic(CaptchaStatistics.SCENARIO_IMAGE_REFRESH);
            requestImageCaptcha(mobile);
        }
    }

    /**
     * Locks the phone field and send button, clamps the code field's length, optionally starts the
     * countdown and schedules the not-received link. For example showTime 30 reveals the link
     * after 30000 ms. mTvCaptchaNotReceived must be non-null when showNotReceiveBtn is true, while
     * mEdtPhoneNumber may be null.
     */
    public void onCaptchaSentSuccess(final View mEdtPhoneNumber, final TextView mBtnSendCaptcha, EditText editText, final View mTvCaptchaNotReceived,
                                     int maxLength, boolean showCountDown, int countDownTime, boolean showNotReceiveBtn, final int showTime) {
        if (isViewAttached()) {
            mIsCaptchaSent = true;
            // For example maxLength 0 or -1 becomes 6.
            mCaptchaMaxLength = maxLength > 0 ? maxLength : DEFAULT_CAPTCHA_MAX_LENGTH;
            updateLengthFilterForCaptcha(editText, mCaptchaMaxLength);

            if (mEdtPhoneNumber != null) {
                mEdtPhoneNumber.setEnabled(false);
            }

            mBtnSendCaptcha.setEnabled(false);

            // An older countdown is cancelled first so two timers never write to the button.
            if (showCountDown && countDownTime > 0) {
                if (mCurrentCountDown != null) {
                    mCurrentCountDown.cancel();
                }
                mCurrentCountDown = new CountDownTimer(CAPTCHA_MAX_WAIT_IN_MILLIS, 1000) {
                    @Override
                    public void onFinish() {
                        if (isViewAttached()) {
                            // Clearing the field lets onCaptchaSendFailed change the button text
                            // again.
                            mCurrentCountDown = null;
                            if (mEdtPhoneNumber != null) {
                                mEdtPhoneNumber.setEnabled(true);
                            }
                            mBtnSendCaptcha.setEnabled(true);
                            mBtnSendCaptcha.setText(R.string.uc_bind_phone_btn_send_captcha_again);
                            // At the end of the countdown the user can send again, so the
                            // not-received link is hidden.
                            if (mTvCaptchaNotReceived != null) {
                                mTvCaptchaNotReceived.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isViewAttached()) {
                            // Ticks every second; 59400 ms left shows 59 because the division
                            // truncates.
                            mBtnSendCaptcha.setText(getView().getContext().getString(R.string.uc_bind_phone_btn_countdown, millisUntilFinished / 1000));
                        }
                    }
                }.start();
            }

            if (showNotReceiveBtn) {
                // The posted runnable does not check attachment; it only touches the given view.
                mTvCaptchaNotReceived.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvCaptchaNotReceived.setVisibility(View.VISIBLE);
                    }
                }, showTime * 1000);
            }
        }
    }

    /**
     * While a countdown runs the failure is ignored, keeping the countdown text and mIsCaptchaSent
     * unchanged.
     */
    public void onCaptchaSendFailed(TextView mBtnSendCaptcha) {
        if (mCurrentCountDown != null) {
            DeprecatedLogger.logDebug("Currently a countdown is shown, skip changing UI!");
            return;
        }

        mIsCaptchaSent = false;
        mBtnSendCaptcha.setText(R.string.uc_bind_phone_btn_send_captcha);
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
     * Cancels and clears the timer so a later failure can reset the button; does nothing when no
     * countdown runs.
     */
    public synchronized void cancelCurrentCountdown() {
        if (mCurrentCountDown != null) {
            mCurrentCountDown.cancel();
            mCurrentCountDown = null;
        }
    }

    /**
     * Rejects a detached view, an empty number and a number NetworkUtils2.isPhoneNumber refuses,
     * showing a matching message for the last two.
     */
    public boolean checkAccountAcceptable(String mobileInput) {

        if (!isViewAttached()) {
            return false;
        }

        if (TextUtils.isEmpty(mobileInput)) {
            getView().showMessage(R.string.uc_bind_phone_tip_invalid_phone_empty);
            return false;
        }

        if (!NetworkUtils2.isPhoneNumber(mobileInput)) {
            getView().showMessage(R.string.uc_bind_phone_tip_invalid_phone_format);
            return false;
        }

        return true;
    }

    private void onEvent(String eventName) {
        String tag = getView().getStatisticTag();
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(tag)) {
            Statistics.trackPageView(getView().getContext(), tag, eventName, true);
        }
    }

    public void notifyStatistic(@CaptchaStatistics.Scenario int scenario) {
        // Does nothing while detached or with no implementations; otherwise every implementation
        // gets the same scenario with the view's context.
        if (isViewAttached() && mStatisticImpls != null && !mStatisticImpls.isEmpty()) {
            for (CaptchaStatistics impl : mStatisticImpls) {
                impl.onEvent(getView().getContext(), scenario);
            }
        }
    }

    /**
     * Replaces all existing filters on the field with a single length filter. Text already longer
     * is cut because the filter only applies to new edits: "1234567" with max 6 becomes "123456".
     */
    private void updateLengthFilterForCaptcha(EditText editText, int captchaMaxLength) {
        String inputStr = editText.getText().toString();
        int len = inputStr.length();
        InputFilter[] filters = {new InputFilter.LengthFilter(captchaMaxLength)};
        editText.setFilters(filters);
        if (len > captchaMaxLength) {
            try {
                editText.setText(inputStr.substring(0, captchaMaxLength));
            } catch (Exception ex) {
                if (SdkConfig.debug) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 统计事件接口
     */
    public interface CaptchaStatistics {
        /**
         * 点击“发送验证码”按钮时
         */
        int SCENARIO_SEND_CAPTCHA = 1;

        /**
         * 没有收到验证码按钮被显示后点击时
         */
        int SCENARIO_NOT_RECEIVED = 2;

        /**
         * 图片验证码刷新时
         */
        int SCENARIO_IMAGE_REFRESH = 3;

        /**
         * 图片验证码提交时
         */
        int SCENARIO_IMAGE_CONFIRM = 4;

        /**
         * 图片验证码取消时
         */
        int SCENARIO_IMAGE_CANCEL = 5;

        /**
         * Called once per action by notifyStatistic; scenario is one of the SCENARIO_ constants.
         */
        void onEvent(@NonNull Context context, @Scenario int scenario);

        /**
         * Marker annotation for scenario ints; it declares no allowed values itself.
         */
        @interface Scenario {}
    }

    /**
     * 空实现
     */
    public static class NoOpImpl implements CaptchaStatistics {
        /**
         * Ignores every event; this is the type behind NO_OP.
         */
        @Override public void onEvent(@NonNull Context context, @Scenario int scenario) {}
    }

    /**
     * 使用经典方式统计
     */
    public static class ClassicStatisticImpl implements CaptchaStatistics {
        /**
         * Page tag passed to Statistics.trackPageView for every event.
         */
        @NonNull private String mTag;

        public ClassicStatisticImpl(@NonNull String tag) {
            mTag = tag;
        }

        /**
         * Final so subclasses change only the label mapping; an empty label means nothing is
         * tracked.
         */
        @Override
        public final void onEvent(@NonNull Context context, @Scenario int scenario) {
            String eventName = scenarioToEventLabel(scenario);
            if (!TextUtils.isEmpty(eventName)) {
                Statistics.trackPageView(context, mTag, eventName, true);
            }
        }

        /**
         * Unknown scenarios map to an empty string, which onEvent skips.
         */
        @NonNull
        protected String scenarioToEventLabel(@Scenario int scenario) {
            String eventName = "";
            switch (scenario) {
                case CaptchaStatistics.SCENARIO_SEND_CAPTCHA:
                    eventName = "验证按钮点击量";
                    break;
                case CaptchaStatistics.SCENARIO_NOT_RECEIVED:
                    eventName = "没有收到按钮点击量";
                    break;
                case CaptchaStatistics.SCENARIO_IMAGE_REFRESH:
                    eventName = "图片验证码图片换一张点击量";
                    break;
                case CaptchaStatistics.SCENARIO_IMAGE_CONFIRM:
                    eventName = "弹层图片验证码的确认按钮点击量";
                    break;
                case CaptchaStatistics.SCENARIO_IMAGE_CANCEL:
                    eventName = "弹层图片验证码的取消按钮点击量";
                    break;
            }
            return eventName;
        }
    }

    /**
     * 使用SA统计
     */
    public static abstract class SAStatisticImpl implements CaptchaStatistics {
        /**
         * Same contract as the classic variant but sends a sensors event with no properties;
         * subclasses supply the event names.
         */
        @Override
        public final void onEvent(@NonNull Context context, @Scenario int scenario) {
            String saEventName = scenarioToEventLabel(scenario);
            if (!TextUtils.isEmpty(saEventName)) {
                Statistics.trackSensorsEvent(saEventName, null, context);
            }
        }

        /**
         * Returning an empty string suppresses the event.
         */
        @NonNull
        protected abstract String scenarioToEventLabel(@Scenario int scenario);
    }
}
