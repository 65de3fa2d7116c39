/*
 * Runs the phone verification-code flow: it checks the number, calls the SMS or voice verify API,
 * and responds to the server's answer. Depending on the answer it shows an image-code dialog, a
 * challenge dialog or a button alert, or reports success to the view. On success the view passes
 * its widgets back through onCaptchaSentSuccess, which locks the phone field and send button,
 * starts a countdown and later reveals the "not received" button that leads to voice verification.
 * Statistics sinks are gathered by the constructor or by attachView, and notifyStatistic fans
 * scenario numbers out to them. attachView must run before any request, because it creates the
 * main-thread Handler that timed alerts use.
 */
package com.selrelor.usercenter.component.activities.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.FormatChecker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.SettingsKeys;
import com.jm.android.jumeisdk.settings.SettingsReader;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.component.activities.gt.SimpleGtListener;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.pojo.BindActionAlertEntity;
import com.selrelor.usercenter.lib.pojo.SmsVerifyRsp;
import com.selrelor.usercenter.component.tool.LoginCommonTool;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CaptchaPresenter<V extends CaptchaView> extends UserCenterBasePresenter<V> {
    /**
     * Same value as the literal 6 this class uses as the fallback length and sends to the view on
     * success.
     */
    private static final int DEFAULT_CAPTCHA_MAX_LENGTH = 6;
    /**
     * Same duration as the literal 60000 ms given to the countdown timer in onCaptchaSentSuccess.
     */
    private static final int CAPTCHA_MAX_WAIT_IN_MILLIS = 60000;
    /**
     * Same value that getCaptchaMinLength returns.
     */
    private static final int mCaptchaMinLength = 4;
    /**
     * Shared sink that attachView registers when the view supplies no statistic tag.
     */
    public static final CaptchaStatistics NO_OP = (CaptchaStatistics) (new CaptchaPresenter.NoOpImpl());

    /**
     * Stays 0 until the first onCaptchaSentSuccess stores a length.
     */
    private int mCaptchaMaxLength;
    /**
     * Set by onCaptchaSentSuccess; onCaptchaSendFailed clears it only while no countdown is
     * running.
     */
    private boolean mIsCaptchaSent;
    /**
     * Non-null while a countdown runs; onFinish, cancelCurrentCountdown and a newer countdown
     * clear or replace it.
     */
    CountDownTimer mCurrentCountDown;
    /**
     * Stays null only when the varargs constructor gets a null array; otherwise it holds the
     * non-null sinks passed in.
     */
    private List<CaptchaStatistics> mStatisticImpls;
    /**
     * Bound to the main looper in attachView, so the timed alert callbacks run on the UI thread.
     */
    Handler mHandler;

    /**
     * The cast passes one null element, not a null array, so the varargs constructor builds an
     * empty list and attachView then adds the default sink.
     */
    public CaptchaPresenter() {
        this((CaptchaStatistics) null);
    }

    /**
     * Null entries are skipped, so for example (a, null, b) registers a and b.
     */
    public CaptchaPresenter(CaptchaPresenter.CaptchaStatistics... statisticImpls) {
        if(statisticImpls != null) {
            this.mStatisticImpls = new ArrayList();
            CaptchaPresenter.CaptchaStatistics[] impls = statisticImpls;
            int count = statisticImpls.length;

            for(int index = 0; index < count; ++index) {
                CaptchaPresenter.CaptchaStatistics impl = impls[index];
                if(impl != null) {
                    this.mStatisticImpls.add(impl);
                }
            }
        }

    }

    /**
     * Sinks given at construction take precedence. Only an empty list gets a default:
     * ClassicStatisticImpl with the view's tag, or NO_OP when the tag is empty. Once the list has
     * an entry, calling attachView again adds nothing, but it still replaces the Handler.
     */
    public void attachView(V view) {
        super.attachView(view);
        this.mHandler = new Handler(Looper.getMainLooper());
        if(this.mStatisticImpls == null || this.mStatisticImpls.isEmpty()) {
            if(this.mStatisticImpls == null) {
                this.mStatisticImpls = new ArrayList();
            }
            CaptchaPresenter.CaptchaStatistics impl = !TextUtils.isEmpty(((CaptchaView)this.getView()).getStatisticTag())?new CaptchaPresenter.ClassicStatisticImpl(((CaptchaView)this.getView()).getStatisticTag()):NO_OP;
            this.mStatisticImpls.add(impl);
        }

    }

    /**
     * Plain SMS request, sent with no image code and no challenge results.
     */
    private void requestCaptcha(String phone) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.requestCaptchaImpl(phone, (String)null, (String)null, (String)null, (String)null);
        }
    }

    /**
     * Request that carries the code the user typed into the image-code dialog.
     */
    private void requestCaptcha(final String phone, final String imgCode) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.requestCaptchaImpl(phone, imgCode, (String)null, (String)null, (String)null);
        }
    }

    /**
     * Request that carries the three values returned by a passed challenge.
     */
    final void requestCaptcha(final String phone, final String challenge, final String validate, final String secCode) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.requestCaptchaImpl(phone, (String)null, challenge, validate, secCode);
        }
    }

    /**
     * All three overloads end here after checking that the view is attached and the number is
     * valid. When offline it does nothing. The replay action reissues this call with the same five
     * arguments, and an alert button named "force_bind" triggers it.
     */
    final void requestCaptchaImpl(final String phone, final String imgCode, final String challenge, final String validate, final String secCode) {
        if(LoginCommonTool.checkNetworkConnected(((CaptchaView)this.getView()).getContext())) {
            ((CaptchaView)this.getView()).showProgressDialog();
            UCApis.smsVerify(((CaptchaView)this.getView()).getContext(), phone, ((CaptchaView)this.getView()).getCaptchaRequestFrom(), imgCode, challenge, validate, secCode, this.createNewListener(phone, true, new Action0() {
                public void call() {
                    CaptchaPresenter.this.requestCaptchaImpl(phone, imgCode, challenge, validate, secCode);
                }
            }));
        }
    }

    /**
     * needCountDown is true for SMS and false for voice; it is only forwarded to the view's
     * onCaptchaSentSuccess.
     */
    private CommonRspHandler<SmsVerifyRsp> createNewListener(final String phone, final boolean needCountDown, final Action0 replayAction) {
        return new CommonRspHandler<SmsVerifyRsp>() {
            // Responses that arrive after the view detaches are dropped; otherwise the progress
            // dialog closes before the command is handled.
            public void onResponse(SmsVerifyRsp rsp) {
                if(CaptchaPresenter.this.isViewAttached()) {
                    ((CaptchaView)CaptchaPresenter.this.getView()).dismissProgressDialog();
                    this.handleCommand(rsp, phone, replayAction);
                }

            }

            // Error code 10026 reloads the image code through onImageDialogRefresh, which also
            // logs scenario 3. Any other failure closes an open image dialog. In both cases the
            // view is then told that sending failed.
            public void onFail(BaseJsonData error) {
                if(CaptchaPresenter.this.isViewAttached()) {
                    ((CaptchaView)CaptchaPresenter.this.getView()).dismissProgressDialog();
                    if(error != null && error.getCode() == 10026) {
                        CaptchaPresenter.this.onImageDialogRefresh(phone);
                    } else if(((CaptchaView)CaptchaPresenter.this.getView()).isImageCaptchaDialogShowing()) {
                        ((CaptchaView)CaptchaPresenter.this.getView()).dismissImageCaptchaDialog();
                    }

                    ((CaptchaView)CaptchaPresenter.this.getView()).onCaptchaSentFailed();
                }

            }

            // Transport errors count as failures with no body, so they never take the 10026
            // branch.
            public void onError(ApiRequest.JMError error) {
                this.onFail((BaseJsonData)null);
            }

            // A null response or an empty type means the code was sent. A non-empty type asks for
            // an extra step. Types not listed here are ignored and leave any open dialog as it is.
            private void handleCommand(SmsVerifyRsp rsp, final String phone, final Action0 replayAction) {
                if(rsp != null && !TextUtils.isEmpty(rsp.type)) {
                    switch(rsp.type) {
                        case "hashcode":
                            ((CaptchaView)CaptchaPresenter.this.getView()).showImageCaptchaDialog();
                            break;
                        case "geetest":
                            if(((CaptchaView)CaptchaPresenter.this.getView()).isImageCaptchaDialogShowing()) {
                                ((CaptchaView)CaptchaPresenter.this.getView()).dismissImageCaptchaDialog();
                            }

                            // Only success == 1 counts as true; 0 or any other value passes false
                            // to the challenge dialog.
                            boolean isSuccess = rsp.success == 1;
                            ((CaptchaView)CaptchaPresenter.this.getView()).showGeeTestDialog(rsp.gt, rsp.challenge, isSuccess, CaptchaPresenter.this.createGtListener(phone));
                            break;
                        case "safety_alert":
                        case "bind_time_limit":
                            this.showAlertDialog(rsp, replayAction);
                            break;
                        default:
                            break;
                    }
                } else {
                    // On success the view receives length 6, the countdown flag, 60 seconds, "not
                    // received" enabled, and the delay taken from the response.
                    if(((CaptchaView)CaptchaPresenter.this.getView()).isImageCaptchaDialogShowing()) {
                        ((CaptchaView)CaptchaPresenter.this.getView()).dismissImageCaptchaDialog();
                    }

                    ((CaptchaView)CaptchaPresenter.this.getView()).onCaptchaSentSuccess(6, needCountDown, 60, true, this.parseNotReceiveTime(rsp));
                }

            }

            // With no response the "not received" delay is 0 seconds.
            final int parseNotReceiveTime(SmsVerifyRsp rsp) {
                return rsp == null?0:rsp.show_not_receive_time;
            }

            // The alert content is parsed from this handler's own data string; only expire is read
            // from rsp. An empty message shows nothing, and parse errors are swallowed.
            private void showAlertDialog(final SmsVerifyRsp rsp, final Action0 replayAction) {
                if(((CaptchaView)CaptchaPresenter.this.getView()).isImageCaptchaDialogShowing()) {
                    ((CaptchaView)CaptchaPresenter.this.getView()).dismissImageCaptchaDialog();
                }

                try {
                    BindActionAlertEntity bindActionAlertEntity = (BindActionAlertEntity) JSON.parseObject(this.getDataString(), BindActionAlertEntity.class);
                    if(bindActionAlertEntity != null && !TextUtils.isEmpty(bindActionAlertEntity.getMessage())) {
                        final Dialog dialog = CaptchaPresenter.this.createAlertDialog(bindActionAlertEntity, replayAction);
                        // A positive expire is in seconds, so expire 3 posts the callback 3000 ms
                        // later. Without expire the dialog stays until the user presses a button.
                        if(rsp.expire > 0) {
                            SafeDialogOper.safeShowDialog(dialog);
                            CaptchaPresenter.this.mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    if(CaptchaPresenter.this.isViewAttached()) {
                                        // getCode here belongs to the response handler. A code of
                                        // 0 turns the timed alert into a success report before the
                                        // dialog is dismissed.
                                        if(getCode() == 0) {
                                            ((CaptchaView)CaptchaPresenter.this.getView()).onCaptchaSentSuccess(6, needCountDown, 60, true, parseNotReceiveTime(rsp));
                                        }

                                        SafeDialogOper.safeDismissDialog(dialog);
                                    }

                                }
                            }, (long)(rsp.expire * 1000));
                        } else {
                            SafeDialogOper.safeShowDialog(dialog);
                        }
                    }
                } catch (JSONException e) {
                }

            }
        };
    }

    /**
     * Returns null when the view is detached. Each button gets its own listener, which captures
     * that button's entity.
     */
    final Dialog createAlertDialog(BindActionAlertEntity bindActionAlertEntity, final Action0 replayAction) {
        if(!this.isViewAttached()) {
            return null;
        } else {
            SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(((CaptchaView)this.getView()).getContext());
            builder.setMessage(bindActionAlertEntity.getMessage());
            if(bindActionAlertEntity.getButtons() != null) {
                Iterator buttonIterator = bindActionAlertEntity.getButtons().iterator();

                while(buttonIterator.hasNext()) {
                    final BindActionAlertEntity.ButtonsBean btn = (BindActionAlertEntity.ButtonsBean)buttonIterator.next();
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A button with a URL opens it in a web page through the router under
                            // the key "webview_url". This step is skipped if the view has detached
                            // by the time of the click.
                            if(!TextUtils.isEmpty(btn.getUrl())) {
                                if(!CaptchaPresenter.this.isViewAttached()) {
                                    return;
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("webview_url", btn.getUrl());
                                PageRouter.build("jumeimall://web").withBundle(bundle).open(((CaptchaView)CaptchaPresenter.this.getView()).getContext());
                            }

                            // One button can both open a URL and replay the request; "force_bind"
                            // reruns the exact request that produced this alert.
                            if(btn.getName().equals("force_bind")) {
                                replayAction.call();
                            }

                        }
                    };
                    // A color flag of "1" makes the button positive; any other value makes it
                    // negative.
                    if(btn.getColorIsRed().equals("1")) {
                        builder.setPositiveButton(btn.getText(), listener);
                    } else {
                        builder.setNegativeButton(btn.getText(), listener);
                    }
                }
            }

            return builder.create();
        }
    }

    /**
     * After a challenge is solved, the SMS request is sent again with its results, so the phone
     * number is checked once more.
     */
    final GtDialog.GtListener createGtListener(final String phone) {
        return new SimpleGtListener() {
            protected void onGtSuccess(String challenge, String validate, String secCode) {
                CaptchaPresenter.this.requestCaptcha(phone, challenge, validate, secCode);
            }
        };
    }

    /**
     * Unlike the SMS path, the network check is part of the guard. No countdown is requested, and
     * the replay repeats the voice request.
     */
    final void requestVoiceCaptcha(final String phone) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone) && LoginCommonTool.checkNetworkConnected(((CaptchaView)this.getView()).getContext())) {
            ((CaptchaView)this.getView()).showProgressDialog();
            UCApis.voiceVerify(((CaptchaView)this.getView()).getContext(), phone, ((CaptchaView)this.getView()).getCaptchaRequestFrom(), this.createNewListener(phone, false, new Action0() {
                public void call() {
                    CaptchaPresenter.this.requestVoiceCaptcha(phone);
                }
            }));
        }
    }

    /**
     * Builds the image-code URL and hands it to the view instead of fetching the image. Only
     * mobile and from are URL-encoded. If encoding throws, both stay empty and the URL is still
     * built.
     */
    public void requestImageCaptcha(String phone) {
        if(this.isViewAttached()) {
            Map<String, String> params = new HashMap();
            params.put("platform", "android");
            SettingsReader reader = new SettingsReader(((CaptchaView)this.getView()).getContext());
            reader = reader.forGroup(SettingsKeys.Group.HTTPHEAD);
            // Client version and site come from the HTTP header settings group, falling back to
            // the config version and "site".
            params.put("client_v", reader.getString("client_v", ApiConfig2.CLIENT_VERSION));
            params.put("source", ApiConfig2.SOURCE);
            params.put("site", reader.getString("site", "site"));
            StringBuilder paramsBuilder = new StringBuilder();
            Iterator paramIterator = params.entrySet().iterator();

            while(paramIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)paramIterator.next();
                // Every pair starts with "&", so they append directly after from, for example
                // "...&from=x&platform=android&site=...". HashMap iteration order decides the
                // order of the pairs.
                paramsBuilder.append("&").append((String)entry.getKey()).append("=").append((String)entry.getValue());
            }

            String eventName = "";
            String encodeFrom = "";

            try {
                eventName = URLEncoder.encode(phone, "utf-8");
                encodeFrom = URLEncoder.encode(((CaptchaView)this.getView()).getCaptchaRequestFrom(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = ApiConfig2.API_BASE_URL + "VerifyCode/Show?mobile=" + eventName + "&from=" + encodeFrom + paramsBuilder.toString();
            ((CaptchaView)this.getView()).displayImageCaptcha(url);
        }
    }

    /**
     * Rapid repeated taps are dropped before any validation runs.
     */
    public void onSendCaptchaClicked(String phone) {
        if(this.isViewAttached() && !LoginCommonTool.isFastDoubleClick()) {
            this.requestCaptcha(phone);
        }
    }

    /**
     * "Not received" switches to voice verification, which runs its own checks.
     */
    public void onCaptchaNotReceived(String phone) {
        if(this.isViewAttached()) {
            this.requestVoiceCaptcha(phone);
        }
    }

    /**
     * Logs scenario 4 only for a valid number, then sends the SMS request with the typed code.
     */
    public void onImageDialogPositive(String phone, String imgCode) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.notifyStatistic(4);
            this.requestCaptcha(phone, imgCode);
        }

    }

    /**
     * Cancelling only logs scenario 5; nothing is requested.
     */
    public void onImageDialogNegative(String phone, String imgCode) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.notifyStatistic(5);
        }

    }

    /**
     * Logs scenario 3 and builds a fresh image URL. The failure handler also reaches this on error
     * 10026.
     */
    public void onImageDialogRefresh(String phone) {
        if(this.isViewAttached() && ((CaptchaView)this.getView()).checkAccountAcceptable(phone)) {
            this.notifyStatistic(3);
            this.requestImageCaptcha(phone);
        }

    }

    /**
     * The view passes in its own widgets. The send button must not be null. The "not received"
     * button may be null only when enableNotReceived is false, because the delayed show uses it
     * without a null check.
     */
    public void onCaptchaSentSuccess(final View phoneEditText, final TextView sendCaptchaButton, EditText captchaEditText, final View notReceivedButton, int captchaMaxLength, boolean enableCountDown, int count, final boolean enableNotReceived, final int notReceivedDelay) {
        if(this.isViewAttached()) {
            this.mIsCaptchaSent = true;
            // A value of 0 or less falls back to 6, so -1 becomes 6 while 4 stays 4.
            captchaMaxLength = captchaMaxLength <= 0?6:captchaMaxLength;
            this.mCaptchaMaxLength = captchaMaxLength;
            this.updateLengthFilterForCaptcha(captchaEditText, captchaMaxLength);
            if(phoneEditText != null) {
                phoneEditText.setEnabled(false);
            }

            sendCaptchaButton.setEnabled(false);
            // Any running timer is cancelled first, so two successes never run two countdowns over
            // the same button.
            if(enableCountDown && count > 0) {
                if(this.mCurrentCountDown != null) {
                    this.mCurrentCountDown.cancel();
                }

                // The timer always runs 60000 ms in 1000 ms ticks, and count only decides whether
                // it starts. Each tick shows the whole seconds left, counting down from about 60.
                this.mCurrentCountDown = new CountDownTimer(60000,1000L) {
                    public void onTick(long millisUntilFinished) {
                        if(CaptchaPresenter.this.isViewAttached()) {
                            sendCaptchaButton.setText(((CaptchaView)CaptchaPresenter.this.getView()).getContext().getString(R.string.uc_bind_phone_btn_countdown, new Object[]{Long.valueOf(millisUntilFinished / 1000L)}));
                        }

                    }

                    public void onFinish() {
                        if(CaptchaPresenter.this.isViewAttached()) {
                            // Clearing the field lets a later onCaptchaSendFailed reset the button
                            // text.
                            CaptchaPresenter.this.mCurrentCountDown = null;
                            if(phoneEditText != null) {
                                phoneEditText.setEnabled(true);
                            }

                            sendCaptchaButton.setEnabled(true);
                            sendCaptchaButton.setText(R.string.uc_bind_phone_btn_send_captcha_again);
                            if(notReceivedButton != null) {
                                notReceivedButton.setVisibility(View.GONE);
                            }
                        }

                    }
                }.start();
            }

            // The delay is in seconds, so 15 shows the button after 15000 ms. This post is not
            // tied to the countdown and still fires if the countdown is cancelled.
            if(enableNotReceived) {
                notReceivedButton.postDelayed(new Runnable() {
                    public void run() {
                        notReceivedButton.setVisibility(View.VISIBLE);
                    }
                }, (long)(notReceivedDelay * 1000));
            }

        }
    }

    /**
     * While a countdown runs, the flag and button text are left alone so that the timer's onFinish
     * restores them.
     */
    public void onCaptchaSendFailed(TextView sendCaptchaButton) {
        if(this.mCurrentCountDown == null) {
            this.mIsCaptchaSent = false;
            sendCaptchaButton.setText(R.string.uc_bind_phone_btn_send_captcha);
        }

    }

    /**
     * Returns 0 before any successful send.
     */
    public int getCaptchaMaxLength() {
        return this.mCaptchaMaxLength;
    }

    public int getCaptchaMinLength() {
        return 4;
    }

    public boolean isCaptchaSent() {
        return this.mIsCaptchaSent;
    }

    /**
     * Stops the timer without re-enabling the phone field or the send button, and without running
     * onFinish.
     */
    synchronized public void cancelCurrentCountdown() {
        if(this.mCurrentCountDown != null) {
            this.mCurrentCountDown.cancel();
            this.mCurrentCountDown = null;
        }

    }

    /**
     * Returns false without a message when detached. An empty number and a badly formatted number
     * each show their own message.
     */
    public boolean checkAccountAcceptable(String account) {
        if(!this.isViewAttached()) {
            return false;
        } else if(TextUtils.isEmpty(account)) {
            ((CaptchaView)this.getView()).showMessage(R.string.uc_bind_phone_tip_invalid_phone_empty);
            return false;
        } else if(!FormatChecker.isPhoneNumber(account)) {
            ((CaptchaView)this.getView()).showMessage(R.string.uc_bind_phone_tip_invalid_phone_format);
            return false;
        } else {
            return true;
        }
    }

    private void onEvent(String eventName) {
        String tag = ((CaptchaView)this.getView()).getStatisticTag();
        if(!TextUtils.isEmpty(eventName) && TextUtils.isEmpty(tag)) {
        }

    }

    /**
     * Each registered sink gets the view's context and the scenario. Nothing is sent when the view
     * is detached or the list is empty.
     */
    public void notifyStatistic(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
        if(this.isViewAttached() && this.mStatisticImpls != null && !this.mStatisticImpls.isEmpty()) {
            Iterator implIterator = this.mStatisticImpls.iterator();

            while(implIterator.hasNext()) {
                CaptchaPresenter.CaptchaStatistics impl = (CaptchaPresenter.CaptchaStatistics)implIterator.next();
                impl.onEvent(((CaptchaView)this.getView()).getContext(), scenario);
            }
        }

    }

    /**
     * Replaces all existing input filters with one length filter. The filter governs later input,
     * and text that is already longer is cut here, for example "1234567" with a max of 6 becomes
     * "123456".
     */
    private void updateLengthFilterForCaptcha(EditText captchaEditText, int maxLength) {
        String text = captchaEditText.getText().toString();
        int textLength = text.length();
        captchaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if(textLength > maxLength) {
            try {
                captchaEditText.setText(text.substring(0, maxLength));
            } catch (Exception e) {
                if(ApiConfig2.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Default sink, keyed by the statistic tag the view supplies at attach time.
     */
    public static class ClassicStatisticImpl implements CaptchaPresenter.CaptchaStatistics {
        private String mTag;

        public ClassicStatisticImpl(String tag) {
            this.mTag = tag;
        }

        public final void onEvent(Context context, @CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
            String eventLabel = this.scenarioToEventLabel(scenario);
            if(!TextUtils.isEmpty(eventLabel)) {
            }

        }

        /**
         * Maps scenarios 1 to 5 to fixed labels; any other number yields an empty label.
         * Subclasses may override it.
         */
        protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
            String eventLabel = "";
            switch(scenario) {
                case 1:
                    eventLabel = "验证按钮点击量";
                    break;
                case 2:
                    eventLabel = "没有收到按钮点击量";
                    break;
                case 3:
                    eventLabel = "图片验证码图片换一张点击量";
                    break;
                case 4:
                    eventLabel = "弹层图片验证码的确认按钮点击量";
                    break;
                case 5:
                    eventLabel = "弹层图片验证码的取消按钮点击量";
            }
            return eventLabel;
        }
    }

    /**
     * The type behind NO_OP, used when the view has no statistic tag.
     */
    public static class NoOpImpl implements CaptchaPresenter.CaptchaStatistics {
        public NoOpImpl() {
        }

        public void onEvent(Context context, @CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
        }
    }

    /**
     * Contract for statistic sinks. In this file the presenter passes 3 for refresh, 4 for confirm
     * and 5 for cancel.
     */
    public interface CaptchaStatistics {
        int SCENARIO_SEND_CAPTCHA = 1;
        int SCENARIO_NOT_RECEIVED = 2;
        int SCENARIO_IMAGE_REFRESH = 3;
        int SCENARIO_IMAGE_CONFIRM = 4;
        int SCENARIO_IMAGE_CANCEL = 5;

        void onEvent(Context context, @CaptchaStatistics.Scenario int scenario);

        /**
         * Source-only lint constraint that limits annotated ints to 1 through 5; it does no
         * checking at runtime.
         */
        @IntDef({1, 2, 3, 4, 5})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scenario {
        }
    }

    /**
     * Base for sinks whose labels come from a subclass; onEvent is final, so only the mapping can
     * change.
     */
    public abstract static class SAStatisticImpl implements CaptchaPresenter.CaptchaStatistics {
        public SAStatisticImpl() {
        }

        public final void onEvent(Context context, @CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
            String eventLabel = this.scenarioToEventLabel(scenario);
            if(!TextUtils.isEmpty(eventLabel)) {
            }

        }

        protected abstract String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario);
    }

}
