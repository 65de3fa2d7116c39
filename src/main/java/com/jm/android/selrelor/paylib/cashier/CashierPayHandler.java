/*
 * Runs a cashier submission and carries out whatever the server tells the client to do next.
 * submitCashier or requestCashierParams posts the params, stores the response in cashierSubmit,
 * and dispatchCashierAction switches on its localAction. Depending on that action it opens a URL
 * now or after a delay, starts the mobile-binding check, or passes sign data to PaymentDispatcher
 * with this object as the PayResultCallback. Both request methods share the params, listener and
 * cashierSubmit fields, so later SDK callbacks and retries use whatever the latest call stored.
 * The host activity must forward onActivityResult, so that a finished bind resubmits and union-pay
 * results are rebroadcast inside the app.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.ToastUtil;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.api.PayOrderApi;
import com.jm.android.selrelor.paylib.callback.ApiCallback;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.selrelor.paylib.thirdpay.PaymentDispatcher;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayNativeSign;
import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.g.k;

import java.util.HashMap;

public class CashierPayHandler implements PayResultCallback {
    private Activity activity;
    private PayListener<CashierSubmitParser> listener;
    /**
     * Holds the latest server response, which each SDK callback reads for return_url and the
     * delayed redirect reads when it fires, so a newer response replaces what those see.
     */
    private EtCashierSubmit cashierSubmit;
    /**
     * gateway and the two flags are stored only so that onActivityResult can replay submitCashier
     * with the same arguments after binding.
     */
    private PAYMENT gateway;
    private HashMap<String,String> params;
    /**
     * When set to a non-empty value, this overrides phonePayType in the union-pay parameters, so
     * it must be set before the response is dispatched.
     */
    private String phoneType;
    private boolean giftCardChoose;
    private boolean amountChoose;

    public CashierPayHandler(Activity activity){
        this.activity = activity;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void submitCashier(PAYMENT gateway, boolean giftCardChoose,
                              boolean amountChoose,HashMap<String, String> param,
                              final PayListener<CashierSubmitParser> listener){
        this.gateway = gateway;
        this.params = param;
        this.listener = listener;
        this.giftCardChoose = giftCardChoose;
        this.amountChoose = amountChoose;
        // With no activity or with null or empty params, no request is made and the listener is
        // never called.
        if (activity!=null && param!=null && param.size() != 0) {
            PayOrderApi.submitCashier(activity,params, new ApiCallback() {
                @Override
                public void onFail(BaseParser parser) {
                    handleFail((CashierSubmitParser)parser);
                }

                @Override
                public void onSuccess(BaseParser parser) {
                    handleSuccess((CashierSubmitParser)parser);
                }

                public void handleSuccess(CashierSubmitParser responseData) {
                    if(responseData == null || responseData.data == null) {
                        // An empty response is reported to the listener as a failure, with null or
                        // a parser whose data is null, before the toast appears.
                        handleFail(responseData);
                        ToastUtil.showShortToast(activity, "获取数据为空");
                        return;
                    }
                    // The listener sees the raw response before any navigation or SDK call that
                    // dispatch may start.
                    notifyPayApiSuccess(responseData);
                    cashierSubmit = responseData.data;
                    dispatchCashierAction();
                }

                public void handleFail(CashierSubmitParser responseData) {
                    notifyPayApiFailed(responseData);
                }

                @Override
                public void onError(int statusCode, String content) {
                    notifyPayApiFailed(null);
                }
            });
        }
    }

    /**
     * Works like submitCashier but leaves gateway and the flags unchanged and never calls
     * onPayApiSuccess. A later bind retry would therefore resend these params with the flags from
     * the last submitCashier call, or false and null if there was none.
     */
    public void requestCashierParams(HashMap<String, String> param,
                              final PayListener<CashierSubmitParser> listener){
        this.params = param;
        this.listener = listener;
        if (activity!=null && param!=null && param.size() != 0) {
            PayOrderApi.requestCashierParams(activity,params, new ApiCallback() {
                @Override
                public void onFail(BaseParser parser) {
                    handleFail((CashierSubmitParser)parser);
                }

                @Override
                public void onSuccess(BaseParser parser) {
                    handleSuccess((CashierSubmitParser)parser);
                }

                public void handleSuccess(CashierSubmitParser responseData) {
                    if(responseData == null || responseData.data == null) {
                        handleFail(responseData);
                        ToastUtil.showShortToast(activity, "获取数据为空");
                        return;
                    }
                    cashierSubmit = responseData.data;
                    dispatchCashierAction();
                }

                public void handleFail(CashierSubmitParser responseData) {
                    notifyPayApiFailed(responseData);
                }

                @Override
                public void onError(int statusCode, String content) {
                    notifyPayApiFailed(null);
                }
            });
        }
    }

    /**
     * This runs only after cashierSubmit has been assigned from a non-null response, and each
     * branch validates its own payload before acting.
     */
    private void dispatchCashierAction() {
        switch (cashierSubmit.localAction) {
            case REDIRECTION:
                openUrl(cashierSubmit.data);
                // A plain redirection counts as third-party success as soon as the URL is opened,
                // without waiting for any payment result.
                notifyThirdPaySuccess(cashierSubmit.data);
                break;
            case REDIRECTION_DELAY:
                if(cashierSubmit.dataDelay != null){
                    ToastUtil.showShortToast(activity,cashierSubmit.dataDelay.msg);
                    // The delay is given in seconds, so a delay of 3 waits 3000 ms. The runnable
                    // rereads cashierSubmit when it fires, so it follows the newest response at
                    // that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(cashierSubmit != null && cashierSubmit.dataDelay != null) {
                                openUrl(cashierSubmit.dataDelay.location);
                                notifyThirdPaySuccess(cashierSubmit.dataDelay.location);
                            }
                        }
                    },cashierSubmit.dataDelay.delay*1000);
                }
                break;
            case BIND_MOBILE:
            case SAFETY_VERIFY:
                // Both actions run the binding check under request code 30001, which
                // onActivityResult matches to decide whether to resubmit.
                BindMobileRouter router = new BindMobileRouter(activity);
                router.checkBindMobile(30001);
                break;
            case NATIVE_ALIPAY:
                if(TextUtils.isEmpty(cashierSubmit.data)){
                    ToastUtil.showShortToast(activity,"支付宝验签串为空");
                }else {
                    // This handler is the PayResultCallback, so the result comes back through
                    // onSuccess, onFailure, onCancel or onPending.
                    PaymentDispatcher.pay(activity, 1, new AlipayNativeSign(cashierSubmit.data), this);
                }
                break;
            case NATIVE_WEIXIN:
                if(cashierSubmit.weiXinSignData == null){
                    ToastUtil.showShortToast(activity,"微信验签串为空");
                }else {
                    // The WeChat and union-pay branches also route their result back through this
                    // object's PayResultCallback methods.
                    PaymentDispatcher.pay(activity, 2, cashierSubmit.weiXinSignData, this);
                }
                break;
            case UNION_PAY:
                if(cashierSubmit.unionPayParameter == null || TextUtils.isEmpty(cashierSubmit.unionPayParameter.tn)) {
                    ToastUtil.showShortToast(activity,"银联验签串为空");
                }else {
                    // The caller's phoneType replaces the server's value only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(phoneType)) {
                        cashierSubmit.unionPayParameter.phonePayType = phoneType;
                    }
                    PaymentDispatcher.pay(activity, 3, cashierSubmit.unionPayParameter, this);
                }
                break;
            default:
                ToastUtil.showShortToast(activity, "action异常");
                break;
        }
    }


    /**
     * Request code 30001 is the binding flow. Result code 1002 resubmits with the stored
     * arguments, and any other result code reports cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 30001){
            if(1002 == resultCode){
                //检验绑定手机成功后重新调用结算接口
                submitCashier(gateway, giftCardChoose,
                        amountChoose,params, listener);
            }else{
                notifyThirdPayCancel();
            }
        }else {
            // For every other request code, only results carrying a "pay_result" extra are
            // handled. All of their extras are copied into an app-local broadcast, and everything
            // else is ignored.
            if(data == null || !data.hasExtra("pay_result")){
                return;
            }
            // 处理银联手机支付控件返回的支付结果
            Intent mIntent = new Intent("com.jm.android.selrelor.paylib.ACTION_UNION_PAY_RETURN");
            mIntent.putExtras(data);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);
        }
    }

    @Override
    public void onSuccess(int payment, PayResult payResult) {
        // The payment id and result are not inspected; success always opens the response's
        // return_url and reports that URL.
        openUrl(cashierSubmit.return_url);
        notifyThirdPaySuccess(cashierSubmit.return_url);
    }

    @Override
    public void onFailure(int payment, PayResult payResult) {
        // SubCode -10001 only shows its message and stays on the page. Any other failure opens
        // return_url and reports failure.
        if (payResult!=null && payResult.subCode == -10001) {
            ToastUtil.showShortToast(activity, payResult.description);
        }else{
            openUrl(cashierSubmit.return_url);
            notifyThirdPayFail(cashierSubmit.return_url);
        }
    }

    @Override
    public void onCancel(int payment, PayResult payResult) {
        // Cancel and pending only notify the listener and open no URL.
        notifyThirdPayCancel();
    }

    @Override
    public void onPending(int payment, PayResult payResult) {
        notifyThirdPayWait();
    }

    /**
     * 打开url，内部已做空处理
     */
    private void openUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The listener may rewrite the URL before routing, and the rewritten value is used for the
        // first attempt and for any retry.
        final String fUrl;
        if(listener!=null){
            fUrl = listener.beforeJumpSelreLorMallUrl(url);
        }else {
            fUrl = url;
        }

        RouteBuilder.of(fUrl).withRouteCallback(new k() {
            @Override
            public void notFound(Uri uri, NotFoundException e) {
                // If the router cannot match the URI, one retry without a callback runs 1000 ms
                // later on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RouteBuilder.of(fUrl).start(activity);
                    }
                }, 1000);
            }

            @Override
            public void onOpenSuccess(Uri uri, com.lzh.nonview.router.module.d routeRule) {

            }

            @Override
            public void onOpenFailed(Uri uri, Throwable throwable) {

            }
        }).start(activity);
    }

    //----------------------------- Listener ---------------------------------------------------
    public abstract static class PayListener<T extends BaseParser>{
        public void onPayApiSuccess(T data){}
        public abstract void onPayApiFailed(T data);
        /**
         * The default returns the URL unchanged, and openUrl calls this only for non-empty URLs.
         */
        public String beforeJumpSelreLorMallUrl(String oringinUrl){
            return oringinUrl;
        }
        public abstract void onThirdPaySuccess(String returnUrl);
        public abstract void onThirdPayFail(String returnUrl);
        public abstract void onThirdPayCancel();
        public abstract void onThirdPayWait();
    }

    /**
     * Each notify helper does nothing when no listener was passed, so a null listener silently
     * drops every outcome.
     */
    private void notifyPayApiFailed(CashierSubmitParser responseData) {
        if (listener != null) {
            listener.onPayApiFailed(responseData);
        }
    }

    private void notifyPayApiSuccess(CashierSubmitParser responseData) {
        if (listener != null) {
            listener.onPayApiSuccess(responseData);
        }
    }

    private void notifyThirdPaySuccess(String toUrl){
        if(listener != null){
            listener.onThirdPaySuccess(toUrl);
        }
    }

    private void notifyThirdPayFail(String toUrl){
        if(listener != null){
            listener.onThirdPayFail(toUrl);
        }
    }

    private void notifyThirdPayCancel(){
        if(listener != null){
            listener.onThirdPayCancel();
        }
    }

    private void notifyThirdPayWait(){
        if(listener != null){
            listener.onThirdPayWait();
        }
    }

}
