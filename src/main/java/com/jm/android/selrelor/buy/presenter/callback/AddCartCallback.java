/*
 * Interprets the add-to-cart reply and updates the UI. Every callback returns early once the
 * Activity is finishing. The action and result listeners are notified before the body is examined.
 * A result of 1 clears the pending flags in ServerUrls, updates the cart badge and plays the add
 * animation. Any other result, or a failed response, goes through `showFailure`, which shows a
 * toast for verify-code errors and a dialog otherwise. Transport errors only notify the listeners.
 */
package com.jm.android.selrelor.buy.presenter.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.buy.AddCartResponse;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.selrelor.buy.listener.AddShopcarListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SelreLorPreference;

public class AddCartCallback implements ApiRequest.ApiWithParamListener {

    private Context context;
    private AddCartAnimCallback animCallback;
    private AddShopcarListener cartListener;
    private ActionListener actionCallback;
    private ResultListener resultListener;
    //加入购物车接口请求路径
    private String path;
    //是否为预售
    private boolean preSell;



    public AddCartCallback(Context context, boolean isPreSell, String path) {
        this.context = context;
        this.path = path;
        this.preSell = isPreSell;
    }

    public void setAnimCallback(AddCartAnimCallback addCartAnimCallback) {
        this.animCallback = addCartAnimCallback;
    }

    public void setCartListener(AddShopcarListener listener) {
        this.cartListener = listener;
    }

    public AddCartCallback setResultListener(ResultListener callBack) {
        this.resultListener = callBack;
        return this;
    }

    /**
     * The listeners are told "success" whenever the request completes, even when the body carries
     * result != 1.
     */
    @Override
    public void onSuccess(BaseJsonData response) {

        if(isActivityGone()) {
            return;
        }

        if (actionCallback != null) {
            actionCallback.onSuccess();
        }

        if (resultListener != null) {
            resultListener.onSuccess();
        }

        // A body of another type notifies the listeners but shows nothing.
        if (response instanceof AddCartResponse) {
            AddCartResponse data = (AddCartResponse) response;
            if (data.result == 1) {
                handleSuccess(data);
            } else {
                showFailure(data);
            }
        }


    }

    @Override
    public void onFail(BaseJsonData response) {
        if (isActivityGone()) {
            return;
        }

        if (actionCallback != null) {
            actionCallback.onFailure();
        }
        if (resultListener != null) {
            resultListener.onFailure();
        }

        if (response instanceof AddCartResponse) {
            AddCartResponse data = (AddCartResponse) response;
            showFailure(data);
        }
    }

    /**
     * Notifies the result listener before the action listener, the reverse of the other callbacks,
     * and shows no message.
     */
    @Override
    public void onError(NetError error) {
        if(isActivityGone()) {
            return;
        }

        if (resultListener != null) {
            resultListener.onFailure();
        }

        if (actionCallback != null) {
            actionCallback.onFailure();
        }
    }

    /**
     * Builds the user text from the server's display message, falling back to the error text
     * mapped from the result code, which is also reported with the path.
     */
    private void showFailure(AddCartResponse data) {
        String msg = JmHttpClient.getErrorMessage(data.result,
                new NetworkErrorReporter(context, data.result, path));
        String alertMsg = data.message_display;

        // An empty display message falls back to the mapped error message; the default text applies
        // only when both the display message and the mapped error message are empty.
        if (TextUtils.isEmpty(alertMsg)) {
            alertMsg = TextUtils.isEmpty(msg) ? "网络错误哦,稍后重试吧~" : msg;
        }
        // A verify-code error reports failure to the cart listener and shows a toast; the pending
        // flags stay set.
        if (data.isVerifyCodeError) {
            if (cartListener != null) {
                cartListener.onFailure();
            }
            ToastUtils.showToast(context, alertMsg);
        } else {
            // Any other failure reports success to the cart listener, clears both pending flags
            // and shows a blocking dialog.
            if (cartListener != null) {
                cartListener.onSuccess();
            }
            ServerUrls.addCartPending = false;
            ServerUrls.addCartPendingExtra = false;
            // A still empty message falls back to a generic text.
            if (TextUtils.isEmpty(alertMsg)) {
                alertMsg = "请求数据失败";
            }
            new SelreLorDialog(context, AppConstants.tipTitle, alertMsg, "确定", null, null, null).show();
        }
    }

    /**
     * The cart listener is notified and the pending flags are cleared before the message or
     * animation is chosen.
     */
    private void handleSuccess(final AddCartResponse data) {
        LogManager.getInstance().logInfo("AddCartCallback --> ", "加入购物车成功");
        if (data != null) {
            if(cartListener != null) {
                cartListener.onSuccess();
            }
            ServerUrls.addCartPending = false;
            ServerUrls.addCartPendingExtra = false;
            // A total of 0 with a display message shows only that message, for example total 0
            // with "sold out"; a non-zero total updates the badge and animates.
            if (data.cart_total_all_quantity == 0 && !TextUtils.isEmpty(data.message_display)) {
                ToastUtils.showToast(context, data.message_display);
            } else {
                // Marks the user as no longer a first-time buyer in preferences.
                SelreLorPreference.getInstance(context).setNotFirstBuy();
                updateShopNum(data.cart_total_quantity);

                //执行加购成功的动画
                if (animCallback != null) {
                    LogManager.getInstance().logInfo("AddCartCallback --> ","加购成功动画执行");
                    animCallback.onStart();
                }

            }
        }
    }

    /**
     * Only SelreLorBaseActivity screens show a cart count; other contexts are left alone.
     */
    private void updateShopNum(int cart_total_quantity) {
        if (context instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) context).setShopNum(cart_total_quantity);
        }
    }


    /**
     * The context must be an Activity, since it is cast without a check.
     */
    private boolean isActivityGone() {
        return context == null || ((Activity) context).isFinishing();
    }

    public AddCartCallback setActionCallback(ActionListener addActionCallBack) {
        actionCallback = addActionCallBack;
        return this;
    }

}
