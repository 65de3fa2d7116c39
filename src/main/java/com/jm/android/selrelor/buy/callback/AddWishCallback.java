/*
 * Handles the result of an add-to-wish-list request and maps it onto a CartCallback as added,
 * failed or duplicate. On success it notifies the optional status and result listeners, starts the
 * animation, reports an open action to WishListNotifier and asks wishDealView to show a message.
 * Failures arrive either as a response body, whose code is read only when it is an
 * AddWishDealHandler, or as a transport error carrying a code; both paths end by telling the
 * status and result listeners.
 */
package com.jm.android.selrelor.buy.callback;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.selrelor.buy.callback2.CartCallback;
import com.jm.android.selrelor.buy.listener.MessageCallback;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.WishListNotifier;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.http.ApiResponse2;

public class AddWishCallback implements ApiRequest.ApiWithParamListener {
    private Context context;
    private String source;
    private MessageCallback wishDealView;
    private CartCallback wishListCallback;
    private AnimationStarter animationCallback;
    private ActionCallback resultCallback;
    private StatusCallback statusCallback;

    /**
     * wishDealView is used without a null check on success, so it must be set; context must be an
     * Activity for the finishing check.
     */
    public AddWishCallback(Context context, MessageCallback wishDealView, String s) {
        this.context = context;
        this.wishDealView = wishDealView;
        this.source = s;
    }

    public void setWishListCallback(CartCallback wishListCallback) {
        this.wishListCallback = wishListCallback;
    }

    public void setAnimationCallback(AnimationStarter animationCallback) {
        this.animationCallback = animationCallback;
    }

    public AddWishCallback setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        return this;
    }

    public void setResultCallback(ActionCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(ApiResponse2 handlerResult) {
        // Success is dropped entirely when the host is gone, including the listener calls.
        if (isActivityGone()) return;

        if (statusCallback != null) {
            statusCallback.onSuccess();
        }

        if (resultCallback != null) {
            resultCallback.onSuccess();
        }

        if (animationCallback != null) {
            animationCallback.startAnimation();
        }
        trackOpen();
        wishDealView.showMessage(PushPermissionPopup.productDetail);
        dispatchResult(RESULT_ADD_SUCCESS);
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (response instanceof AddWishDealHandler) {
            handleFailCode(((AddWishDealHandler) response).code);
        } else {
            UiUtils.showToast(context, "加入心愿单失败,请稍后再试~");
        }
        // Listeners are told even when the host activity is finishing; on failure only
        // handleFailCode checks the host.
        if (statusCallback != null) {
            statusCallback.onFailure();
        }


        if (resultCallback != null) {
            resultCallback.onFailure();
        }

    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (error != null) {
            int errorCode = error.getCode();
            handleFailCode(errorCode);
        } else {
            // A null error still reports a plain failure to the wish list callback, without the
            // finishing check.
            dispatchResult(RESULT_ADD_FAIL);
        }

        if (statusCallback != null) {
            statusCallback.onFailure();
        }


        if (resultCallback != null) {
            resultCallback.onFailure();
        }
    }

    /**
     * A NullPointerException from the notifier is swallowed, so the message and dispatch steps
     * after it still run.
     */
    private void trackOpen() {
        try {
            WishListNotifier.handleWishAction(context, "open", source);
        } catch (NullPointerException e) {
        }
    }

    private void handleFailCode(int code) {
        if (isActivityGone()) return;

        // Code 40000, from either a response or an error, maps to the duplicate result, so the
        // wish list callback gets onCancel instead of onFail.
        if (code == 40000) {
            dispatchResult(RESULT_ADD_DUP);
        } else {
            dispatchResult(RESULT_ADD_FAIL);
        }
    }

    private static final int RESULT_ADD_SUCCESS = 0;
    private static final int RESULT_ADD_FAIL = 1;
    private static final int RESULT_ADD_DUP = 2;

    /**
     * Does nothing without a wish list callback; a value outside the three constants matches no
     * case.
     */
    private void dispatchResult(int resultCode) {
        if (wishListCallback != null) {
            switch (resultCode) {
                case RESULT_ADD_SUCCESS:
                    wishListCallback.onAdd();
                    break;
                case RESULT_ADD_FAIL:
                    wishListCallback.onFail();
                    break;
                case RESULT_ADD_DUP:
                    wishListCallback.onCancel();
                    break;
            }
        }
    }

    private boolean isActivityGone() {
        return context == null || ((Activity) context).isFinishing();
    }
}
