/*
 * Drives one cashier payment: it submits the order parameters, stores the returned
 * EtCashierSubmit, then acts on its localAction by redirecting, redirecting after a delay, sending
 * the user to bind or verify a phone, or launching native Alipay or WeChat payment.
 * PrimarySubmitCallback and SecondarySubmitCallback set submitResult and call handleActionType,
 * and the third-party result callbacks, RedirectRunnable and RouterCallback read this shared state
 * later. Outcomes reach the optional CashierListener; with a null listener they are dropped. start
 * must run before handleActivityResult so its stored arguments can be replayed.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.selrelor.paylib.PayChannel;
import com.jm.android.selrelor.paylib.api.CashierApi;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.PaymentDispatcher;
import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayNativeSign;

import java.util.HashMap;

public class CashierPresenter implements PayResultCallback {

    Activity activity;
    private PayChannel payChannel;
    private boolean checkSafety;
    private boolean forceNative;
    private CashierListener listener;
    private HashMap<String, String> params;
    EtCashierSubmit submitResult;

    public CashierPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param payChannel 支付通道
     */
    public void start(PayChannel payChannel, boolean checkSafety, boolean forceNative, HashMap<String, String> params, CashierListener<CashierSubmitParser> listener) {
        // Arguments are stored before the guard, so a later handleActivityResult replays exactly
        // these values.
        this.payChannel = payChannel;
        this.params = params;
        this.listener = listener;
        this.checkSafety = checkSafety;
        this.forceNative = forceNative;
        // A null activity or a null or empty params map ends the call with no request and no
        // listener callback.
        if (activity == null || params == null || params.size() == 0) {
            return;
        }
        CashierApi.submitCashier(activity, this.params, new PrimarySubmitCallback(this));
    }

    public void startWithParams(HashMap<String, String> params, CashierListener<CashierSubmitParser> listener) {
        // Only params and listener change here; payChannel, checkSafety and forceNative keep the
        // values from the last start call, which handleActivityResult would reuse.
        this.params = params;
        this.listener = listener;
        if (activity == null || params == null || params.size() == 0) {
            return;
        }
        CashierApi.signOnlinePay(activity, this.params, new SecondarySubmitCallback(this));
    }

    /**
     * Precondition: submitResult has been set by one of the submit callbacks. Each branch routes,
     * schedules a redirect, starts the phone flow or starts a native payment; a missing delay
     * payload or sign string stops the branch without any listener call.
     */
    final void handleActionType() {
        switch (submitResult.localAction) {
            case REDIRECTION:
                openRedirectUrl(submitResult.data);
                notifyThirdPaySuccess(submitResult.data);
                break;

            case REDIRECTION_DELAY:
                if (submitResult.dataDelay == null) {
                    return;
                }
                ToastUtils.showShort(activity, submitResult.dataDelay.msg);
                // delay is multiplied by 1000 for postDelayed's milliseconds, so a delay of 3
                // posts RedirectRunnable after 3000 ms; new Handler() binds to the calling
                // thread's looper.
                new Handler().postDelayed(new RedirectRunnable(this), submitResult.dataDelay.delay * 1000);
                break;

            case BIND_MOBILE:
            case SAFETY_VERIFY:
                BindPhoneNavigator navigator = new BindPhoneNavigator(activity);
                // handleActivityResult listens for this same 30001 to resume or cancel the
                // payment.
                navigator.fetchBindInfo(30001);//绑定手机号、校验手机号返回的requestCode是30001
                break;

            case NATIVE_ALIPAY:
                if (TextUtils.isEmpty(submitResult.data)) {
                    ToastUtils.showShort(activity, "支付宝验签串为空");
                    return;
                }
                // The outcome comes back through this presenter's onSuccess, onFailure, onCancel
                // or onPending, which read submitResult.return_url.
                PaymentDispatcher.pay(activity, 1, new AlipayNativeSign(submitResult.data), this);
                break;

            case NATIVE_WEIXIN:
                if (submitResult.weiXinSignData == null) {
                    ToastUtils.showShort(activity, "微信验签串为空");
                    return;
                }
                PaymentDispatcher.pay(activity, 2, submitResult.weiXinSignData, this);
                break;

            default:
                ToastUtils.showShort(activity, "action异常");
                break;
        }

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host activity may forward every result here.
        if (requestCode == 30001) {
            if (1002 == resultCode) {//绑定手机号或校验手机号成功,继续当前的单次支付流程
                // Resubmits through the primary endpoint with the stored fields; params may have
                // been replaced by a later startWithParams.
                start(payChannel, checkSafety, forceNative, params, listener);
            } else {//绑定手机号或校验手机号取消或失败
                notifyThirdPayCancel();
            }
        }
    }

    // 三方支付成功
    @Override
    public void onSuccess(int method, PayResult result) {
        // Both the redirect and the listener use return_url from the stored submit result; if it
        // is empty, no page opens but the listener is still notified.
        openRedirectUrl(submitResult.return_url);
        notifyThirdPaySuccess(submitResult.return_url);
    }

    // 三方支付失败
    @Override
    public void onFailure(int method, PayResult result) {
        // A -10001 subCode only shows its message; there is no redirect and no listener call.
        if (result != null && result.subCode == -10001) {
            ToastUtils.showShort(activity, result.description);
        } else {
            openRedirectUrl(submitResult.return_url);
            notifyThirdPayFail(submitResult.return_url);
        }
    }

    // 三方支付取消
    @Override
    public void onCancel(int method, PayResult result) {
        notifyThirdPayCancel();
    }

    @Override
    public void onPending(int method, PayResult result) {
        notifyThirdPayWait();
    }

    void openRedirectUrl(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) return;
        // The listener may rewrite the URL before routing; the rewritten value is what
        // RouterCallback retries if the route is not found.
        String transformUrl = listener != null ? listener.beforeJumpSelreLorMallUrl(originalUrl) : originalUrl;
        RouteBuilder.create(transformUrl)
                .setCallback(new RouterCallback(this, transformUrl))
                .start(activity);
    }

    void notifyApiFailed(CashierSubmitParser failedData) {
        if (listener != null) {
            listener.onPayApiFailed(failedData);
        }
    }

    void notifyApiSuccess(CashierSubmitParser successData) {
        if (listener != null) {
            listener.onPayApiSuccess(successData);
        }
    }

    void notifyThirdPaySuccess(String returnUrl) {
        if (listener != null) {
            listener.onThirdPaySuccess(returnUrl);
        }
    }

    void notifyThirdPayFail(String returnUrl) {
        if (listener != null) {
            listener.onThirdPayFail(returnUrl);
        }
    }

    private void notifyThirdPayCancel() {
        if (listener != null) {
            listener.onThirdPayCancel();
        }
    }

    private void notifyThirdPayWait() {
        if (listener != null) {
            listener.onThirdPayWait();
        }
    }

    /**
     * Only onPayApiSuccess and beforeJumpSelreLorMallUrl have defaults; the rest must be implemented.
     */
    public abstract static class CashierListener<T extends BaseParser> {

        /**
         * 支付请求接口返回
         */
        public void onPayApiSuccess(T result) {

        }

        /**
         * 支付请求接口调用出错
         *
         * @param result 接口数据{status,message,data},网络错误时为null
         */
        public abstract void onPayApiFailed(T result);

        /**
         * 跳转前更改URL
         * return 改变后的url
         */
        public String beforeJumpSelreLorMallUrl(String originUrl) {
            return originUrl;
        }

        /**
         * 已调起三方支付，支付取消
         */
        public abstract void onThirdPayCancel();

        /**
         * 已调起三方支付，支付失败
         */
        public abstract void onThirdPayFail(String returnUrl);

        /**
         * 已调起三方支付，支付成功
         */
        public abstract void onThirdPaySuccess(String returnUrl);

        /**
         * 支付结果查询中
         */
        public abstract void onThirdPayWait();

    }


}
