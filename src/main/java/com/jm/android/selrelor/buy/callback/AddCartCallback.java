/*
 * Handles the result of an add-to-cart request. It drops the result if the host activity is null
 * or finishing, notifies the optional status and result listeners, then branches on the response
 * body. An AddCartResponse with result 1 clears the pending cart flags and, unless the cart is
 * empty with a server message, updates the cart badge and starts the add animation. Any other
 * AddCartResponse, whether from success or fail, becomes a toast or dialog. Each listener is read
 * only when a callback arrives, so setters must run before the request completes; null listeners
 * are skipped.
 */
package com.jm.android.selrelor.buy.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.buy.AddCartResponse;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.selrelor.buy.callback2.WishCallback;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.StatSender;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

public class AddCartCallback implements ApiRequest.ApiWithParamListener {
    private Context context;
    private String source;
    private boolean isSilent;
    private WishCallback cartViewCallback;
    private AnimationStarter animationCallback;
    private ActionCallback resultCallback;

    private StatusCallback statusCallback;

    /**
     * context must be an Activity, because every callback casts it to Activity to check whether it
     * is finishing.
     */
    public AddCartCallback(Context context, boolean isSilent, String source) {
        this.context = context;
        this.source = source;
        this.isSilent = isSilent;
    }

    public void setAnimationCallback(AnimationStarter animationCallback) {
        this.animationCallback = animationCallback;
    }

    public void setCartViewCallback(WishCallback cartViewCallback) {
        this.cartViewCallback = cartViewCallback;
    }

    public AddCartCallback setResultCallback(ActionCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // Returns before touching any listener or UI when the host is gone, so nothing is shown on
        // a finishing window.
        if (isActivityFinished()) return;

        if (statusCallback != null) {
            statusCallback.onSuccess();
        }

        if (resultCallback != null) {
            resultCallback.onSuccess();
        }

        // Listeners hear onSuccess even if the body reports failure; only result 1 counts as an
        // added item, and every other result value goes to showFailure.
        if (response instanceof AddCartResponse) {
            AddCartResponse checkRes = (AddCartResponse) response;
            if (checkRes.result == 1) {
                onAddCartSuccess(checkRes);
            } else {
                showFailure(checkRes);
            }
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (isActivityFinished()) return;

        if (statusCallback != null) {
            statusCallback.onFailure();
        }

        if (resultCallback != null) {
            resultCallback.onFailure();
        }

        if (response instanceof AddCartResponse) {
            showFailure((AddCartResponse) response);
        }

    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (isActivityFinished()) return;


        // Transport errors carry no AddCartResponse, so only the listeners are told and no message
        // is shown.
        if (resultCallback != null) {
            resultCallback.onFailure();
        }

        if (statusCallback != null) {
            statusCallback.onFailure();
        }

    }

    private void showFailure(AddCartResponse res) {
        // message_display wins when present; otherwise the built error message only picks the
        // fallback, e.g. both empty gives the network-retry text, while a non-empty built message
        // leaves msg empty and the generic request-failed text is shown.
        String message = NetworkRequest.buildErrorMessage(res.result, new StatSender(context, res.result, source));
        String msg = res.message_display;
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(message)) {
            msg = "网络错误哦,稍后重试吧~";
        }


        // A verify-code error tells the cart view the wish failed and shows a toast; every other
        // failure clears the pending cart flags and shows a modal dialog with a single confirm
        // button.
        if (res.isVerifyCodeError) {
            if (cartViewCallback != null) {
                cartViewCallback.onWishFail();
            }
            UiUtils.showToast(context, TextUtils.isEmpty(msg) ? "请求数据失败" : msg);
        } else {
            if (cartViewCallback != null) {
                cartViewCallback.onWishAdd();
            }
            AppConfig.pendingCartRefresh = false;
            AppConfig.pendingCartReload = false;
            String normalMsg = TextUtils.isEmpty(msg) ? "请求数据失败" : msg;
            new SelreLorDialog(context, AppConstants.DIALOG_TITLE, normalMsg, "确定", null, null, null).show();
        }

    }

    private void onAddCartSuccess(AddCartResponse res) {
        SelrelorLogManager.getInstance().info("AddCartCallback --> ","加入购物车成功");
        if (res != null) {

            if (cartViewCallback != null) {
                cartViewCallback.onWishAdd();
            }

            AppConfig.pendingCartRefresh = false;
            AppConfig.pendingCartReload = false;

            // An empty cart with a server message is reported as that message only, e.g.
            // cart_total_all_quantity 0 with message_display set shows a toast and skips the
            // first-buy mark, badge update and animation.
            if (res.cart_total_all_quantity == 0 && !TextUtils.isEmpty(res.message_display)) {
                UiUtils.showToast(context, res.message_display);
            } else {
                AppPreferences.getInstance(context).markFirstBuyDone();
                updateCartCount(res.cart_total_quantity);
                if (animationCallback != null) {
                   SelrelorLogManager.getInstance().info("AddCartCallback --> ","加购成功动画执行");
                    animationCallback.startAnimation();
                }

            }
        }
    }

    /**
     * Only SelreLorBaseActivity hosts have a cart badge. Other contexts are skipped.
     */
    private void updateCartCount(int q) {
        if (context instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) context).setShopNum(q);
        }
    }

    private boolean isActivityFinished() {
        return context == null || ((Activity) context).isFinishing();
    }


    /**
     * Returns this so it can be chained with setResultCallback when the callback is built.
     */
    public AddCartCallback setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        return this;
    }
}
