/*
 * Runs one checkout payment from server submit to third-party result. Either start method saves
 * its inputs, posts them through PayApi and stores the returned EtCashierSubmit. It then
 * dispatches on its localAction to an immediate or delayed page jump, the Alipay, WeChat or
 * UnionPay SDK via PaymentDispatcher, or the bind/verify flow of BindMobileHelper. SDK results
 * come back through the PayResultCallback methods, and stages are reported to the single stored
 * CashierCallback. The host activity must forward onActivityResult so that a 1002 from the
 * bind/verify page resubmits with the saved inputs.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.PaymentDispatcher;
import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayNativeSign;
import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.g.k;

import java.util.HashMap;

public class CashierController implements PayResultCallback{

    private Activity activity;
    /**
     * Request parameters of the last start call, reused unchanged when the bind/verify page asks
     * for a resubmit.
     */
    private HashMap<String, String> param;
    /**
     * Latest API response. dispatchCashierAction and the third-party callbacks all read it, so a
     * newer response changes what later callbacks see.
     */
    private EtCashierSubmit cashierSubmit;
    /**
     * Raw-typed so that either start method can store its CashierCallback. Every notice goes
     * through the null-checking notify helpers.
     */
    private CashierCallback listener;
    /**
     * Kept, with giftCardChoose and amountChoose, so onActivityResult can replay startCashier with
     * the same arguments.
     */
    private PAYMENT gateway;
    private String phoneType;
    private boolean amountChoose;
    private boolean giftCardChoose;
    /**
     * True after startOnlineSign and false after startCashier; it picks which API a 1002 resubmit
     * calls again.
     */
    private boolean onlineSign;

    public CashierController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be set before a UNION_PAY response is dispatched in order to override the phonePayType
     * that response carries. An empty value keeps the server value.
     */
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * 触发支付请求
     */
    @SuppressWarnings("unchecked")
    public void startCashier(PAYMENT gateway, boolean giftCardChoose, boolean amountChoose, HashMap<String,
            String> param, CashierCallback<CashierSubmitParser> listener) {
        // State is saved before the guard, so even an early return leaves these values for a later
        // resubmit.
        this.gateway = gateway;
        this.param = param;
        this.listener = listener;
        this.giftCardChoose = giftCardChoose;
        this.amountChoose = amountChoose;
        this.onlineSign = false;
        // A null activity or null or empty params returns without any listener callback.
        if (activity == null || param == null || param.size() == 0)
            return;
        PayApi.cashierSubmit(activity, this.param, new PayResponseListener() {
            @Override
            public void onSuccess(BaseParser response) {
                // The raw listener casts to CashierSubmitParser, matching the parser
                // PayApi.cashierSubmit passes.
                handleSuccess((CashierSubmitParser) response);
            }

            public void handleSuccess(CashierSubmitParser response) {
                // A response without data counts as an API failure: the listener gets
                // onPayApiFailed with that response, and then the toast shows.
                if (response == null || response.data == null) {
                    handleFailure(response);
                    ToastUtils.show(activity, "获取数据为空");
                } else {
                    // The caller hears of API success before any jump or SDK starts.
                    // startOnlineSign skips this notice.
                    notifyPayApiSuccess(response);
                    cashierSubmit = response.data;
                    dispatchCashierAction();
                }
            }

            @Override
            public void onFail(BaseParser response) {
                handleFailure((CashierSubmitParser) response);
            }

            public void handleFailure(CashierSubmitParser response) {
                notifyPayApiFailed(response);
            }

            @Override
            public void onError(int code, String message) {
                // Transport errors reach the listener as onPayApiFailed(null), and the code and
                // message are dropped.
                notifyPayApiFailed((CashierSubmitParser)null);
            }
        });
    }

    /**
     * 获取在线支付签名
     */
    @SuppressWarnings("unchecked")
    public void startOnlineSign(HashMap<String, String> param, final CashierCallback<CashierSubmitParser> listener) {
        // Only params and listener are replaced. Gateway and flags keep their values from the last
        // startCashier.
        this.param = param;
        this.listener = listener;
        this.onlineSign = true;
        if (activity == null || param == null || param.size() == 0)
            return;
        PayApi.onlinePaySign(activity, this.param, new PayResponseListener() {
            @Override
            public void onSuccess(BaseParser response) {
                handleSuccess((CashierSubmitParser)response);
            }

            public void handleSuccess(CashierSubmitParser response) {
                if (response == null || response.data == null) {
                    handleFailure(response);
                    ToastUtils.show(activity, "获取数据为空");
                } else {
                    cashierSubmit = response.data;
                    dispatchCashierAction();
                }
            }

            @Override
            public void onFail(BaseParser response) {
                handleFailure((CashierSubmitParser) response);
            }

            public void handleFailure(CashierSubmitParser response) {
                notifyPayApiFailed(response);
            }

            @Override
            public void onError(int code, String message) {
                notifyPayApiFailed((CashierSubmitParser)null);
            }
        });
    }


    /**
     * 处理收银台action动作
     */
    private void dispatchCashierAction() {
        switch (cashierSubmit.localAction) {
            case REDIRECTION:
                // Routes to data and then reports it as third-party success without waiting for
                // any payment result. Empty data does neither.
                openUrlThenRun(cashierSubmit.data, new Runnable() {
                    @Override
                    public void run() {
                        notifyThirdPaySuccess(cashierSubmit.data);
                    }
                });
                break;
            // Toasts dataDelay.msg, then waits delay seconds before routing; for example, a delay
            // of 3 gives 3000 ms. Without dataDelay nothing else happens.
            case REDIRECTION_DELAY:
                if (cashierSubmit.dataDelay != null) {
                    ToastUtils.show(activity, cashierSubmit.dataDelay.msg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read again when the timer fires, so the URL comes from
                            // whatever response is current at that moment.
                            if (cashierSubmit != null && cashierSubmit.dataDelay != null) {
                                openUrlThenRun(cashierSubmit.dataDelay.location, new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyThirdPaySuccess(cashierSubmit.dataDelay.location);
                                    }
                                });
                            }
                        }
                    }, cashierSubmit.dataDelay.delay * 1000);
                }
                break;
            case NATIVE_ALIPAY:
                // An empty sign string only shows a toast and the listener is not told. Otherwise
                // the SDK result comes back through this controller's PayResultCallback methods.
                if (TextUtils.isEmpty(cashierSubmit.data)) {
                    ToastUtils.show(activity, "支付宝验签串为空");
                } else {
                    // 1: 支付宝
                    PaymentDispatcher.pay(activity, 1, new AlipayNativeSign(cashierSubmit.data), this);
                }
                break;
            case NATIVE_WEIXIN:
                if (cashierSubmit.weiXinSignData == null) {
                    ToastUtils.show(activity, "微信验签串为空");
                } else {
                    // 2: 微信
                    PaymentDispatcher.pay(activity, 2, cashierSubmit.weiXinSignData, this);
                }
                break;
            case UNION_PAY:
                // Needs a non-empty tn. The same object is passed on after phoneType, if set,
                // overwrites its phonePayType.
                if (cashierSubmit.unionPayParameter == null || TextUtils.isEmpty(cashierSubmit.unionPayParameter.tn)) {
                    ToastUtils.show(activity, "银联验签串为空");
                } else {
                    if (!TextUtils.isEmpty(phoneType)) {
                        cashierSubmit.unionPayParameter.phonePayType = phoneType;
                    }
                    // 3: 银联
                    PaymentDispatcher.pay(activity, 3, cashierSubmit.unionPayParameter, this);
                }
                break;
            // Both actions start the bind/verify check with 30001, the request code
            // onActivityResult watches, so change them together.
            case BIND_MOBILE:
            case SAFETY_VERIFY:
                new BindMobileHelper(activity).checkBindInfo(30001);
                break;
            // Any other action only shows a toast, with no listener callback.
            default:
                ToastUtils.show(activity, "action异常");
                break;
        }
    }

    /**
     * activityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 30001, result 1002 replays the last submit, and any other result is reported as a
        // cancel.
        if (requestCode == 30001) {
            // 绑定/验证页返回1002时重新提交支付
            if (1002 == resultCode) {
                if (listener != null) {
                    listener.showProgressDialog();
                }
                // Resubmits through the last used API with the saved gateway, flags, params and listener.
                if (onlineSign) {
                    startOnlineSign(param, listener);
                } else {
                    startCashier(gateway, giftCardChoose, amountChoose, param, listener);
                }
            } else {
                notifyThirdPayCancel();
            }
        } else if (data != null && data.hasExtra("pay_result")) {
            Intent mIntent = new Intent("com.jm.android.selrelor.paylib.ACTION_UNION_PAY_RETURN");
            mIntent.putExtras(data);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);
        }
    }


    /************************************ PayResultCallback *****************************************/

    @Override
    public void onSuccess(int payment, PayResult payResult) {
        // Opens return_url and reports success with it once routing starts. An empty return_url
        // skips both.
        openUrlThenRun(cashierSubmit.return_url, new Runnable() {
            @Override
            public void run() {
                notifyThirdPaySuccess(cashierSubmit.return_url);
            }
        });
    }

    @Override
    public void onFailure(int payment, PayResult payResult) {
        // A subCode of -10001 only toasts the description, with no jump and no listener call. Any
        // other failure, including a null result, routes to return_url and reports onThirdPayFail.
        if (payResult != null && payResult.subCode == -10001) {
            ToastUtils.show(activity, payResult.description);
        } else {
            openUrlThenRun(cashierSubmit.return_url, new Runnable() {
                @Override
                public void run() {
                    notifyThirdPayFail(cashierSubmit.return_url);
                }
            });
        }
    }

    @Override
    public void onCancel(int payment, PayResult payResult) {
        // Cancel and pending are reported straight away without opening return_url.
        notifyThirdPayCancel();
    }

    @Override
    public void onPending(int payment, PayResult payResult) {
        notifyThirdPayWait();
    }

    /**
     * <p>跳转页面后执行后置操作</p>
     */
    private void openUrlThenRun(String url, final Runnable runnable) {
        // Nothing runs for an empty url, so the runnable's listener notice is skipped too. The
        // listener may rewrite the url and gets showProgressDialog before the jump.
        if (!TextUtils.isEmpty(url)) {
            final String fUrl = listener != null ? listener.beforeJumpSelreLorMallUrl(url) : url;
            if (listener != null) {
                listener.showProgressDialog();
            }
            final Handler handler = new Handler();
            // Routing starts 500 ms later on the application context. If no route matches, it is
            // tried once more 1000 ms after that, started on the activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Router.create(fUrl).withNavCallback(new k() {
                        @Override
                        public void notFound(Uri uri, NotFoundException e) {
                            // 路由未找到时延迟后以当前页面重新打开
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Router.create(fUrl).start(activity);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onOpenSuccess(Uri uri, com.lzh.nonview.router.module.d routeRule) {

                        }

                        @Override
                        public void onOpenFailed(Uri uri, Throwable e) {

                        }
                    }).start(activity.getApplicationContext());
                    // The runnable runs right after routing starts, whether or not a route was
                    // found, so notices fire before any retry.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }, 500);
        }
    }


    /*********************************** notify listener ********************************************/

    private void notifyPayApiFailed(CashierSubmitParser response) {
        // Each notify helper drops its notice when no listener is set.
        if (listener != null) {
            listener.onPayApiFailed(response);
        }
    }

    private void notifyPayApiSuccess(CashierSubmitParser response) {
        if (listener != null) {
            listener.onPayApiSuccess(response);
        }
    }

    private void notifyThirdPaySuccess(String url) {
        if (listener != null) {
            listener.onThirdPaySuccess(url);
        }
    }

    private void notifyThirdPayFail(String url) {
        if (listener != null) {
            listener.onThirdPayFail(url);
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
     * Only onPayApiSuccess and beforeJumpSelreLorMallUrl have defaults. showProgressDialog is called
     * before every URL jump and every resubmit.
     */
    public static abstract class CashierCallback<T extends BaseParser> {

        public void onPayApiSuccess(T response) {}

        /**
         * The returned string is routed in place of url, on both the first attempt and the
         * not-found retry.
         */
        public String beforeJumpSelreLorMallUrl(String url) {
            return url;
        }

        /**
         * 支付接口失败
         */
        public abstract void onPayApiFailed(T response);

        /**
         * 第三方支付完成
         */
        public abstract void onThirdPaySuccess(String thirdPlatformUrl);

        /**
         * Called with return_url after a native payment fails with any subCode other than -10001,
         * or with a null result.
         */
        public abstract void onThirdPayFail(String thirdPlatformUrl);

        /**
         * 第三方支付取消
         */
        public abstract void onThirdPayCancel();

        /**
         * 第三方支付未完成
         */
        public abstract void onThirdPayWait();

        /**
         * 显示进度条
         */
        public abstract void showProgressDialog();

    }

}
