/*
 * Interprets the add-to-wish reply and notifies the listeners. On success it notifies the action
 * and result listeners, starts the animation and records the reminder as open. It then asks the
 * view to show the product-detail push-permission message and reports type 0 to the wish listener.
 * Failures and errors are mapped by `handleErrorCode`: code 40000 becomes type 2 and any other
 * code type 1. A failure reply that is not the deal handler only gets a toast.
 */
package com.jm.android.selrelor.buy.presenter.callback;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.selrelor.buy.listener.AddWishListener;
import com.jm.android.selrelor.buy.callback.MessageView;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;

public class AddWishCallback implements ApiRequest.ApiWithParamListener {

    private Context context;
    private MessageView dialogView;
    private AddCartAnimCallback animCallback;
    private ActionListener actionCallback;
    private AddWishListener wishListener;
    /**
     * Start time passed to the local push record when the wish succeeds.
     */
    private String startTime;
    private ResultListener resultListener;

    public AddWishCallback(Context context, MessageView showDialogView, String start_time) {
        this.context = context;
        dialogView = showDialogView;
        this.startTime = start_time;
    }

    public void setWishListener(AddWishListener addWishListener) {
        this.wishListener = addWishListener;
    }

    public void setAnimCallback(AddCartAnimCallback addCartAnimCallback) {
        this.animCallback = addCartAnimCallback;
    }

    public AddWishCallback setActionCallback(ActionListener addActionCallBack) {
        actionCallback = addActionCallBack;
        return this;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        // Only the success path drops results for a finishing Activity up front; the failure paths
        // check it inside `handleErrorCode`.
        if (isActivityGone()) {
            return;
        }

        if (actionCallback != null) {
            actionCallback.onSuccess();
        }

        if (resultListener != null) {
            resultListener.onSuccess();
        }

        if (animCallback != null) {
            animCallback.onStart();
        }

        recordOpen();
        // The view from the constructor is used unchecked, so it must be non-null.
        dialogView.showMessage(PushPermissionPopup.productDetail);
        notifyWishResult(0);
    }

    @Override
    public void onFail(BaseJsonData response) {
        // The reply is the AddWishDealHandler given to the request, so its code decides the
        // outcome; other replies just show a toast.
        if (response instanceof AddWishDealHandler) {
            AddWishDealHandler addWishDealHandler = (AddWishDealHandler) response;
            handleErrorCode(addWishDealHandler.code);
        } else {
            ToastUtils.showToast(context, "加入心愿单失败,请稍后再试~");
        }

        if (actionCallback != null) {
            actionCallback.onFailure();
        }
        if (resultListener != null) {
            resultListener.onFailure();
        }
    }

    @Override
    public void onError(NetError error) {
        // A null error skips the code mapping and reports a plain failure.
        if (error != null) {
            handleErrorCode(error.getCode());
        } else {
            notifyWishResult(1);
        }

        if (actionCallback != null) {
            actionCallback.onFailure();
        }
        if (resultListener != null) {
            resultListener.onFailure();
        }
    }

    /**记录用户打开提醒*/
    private void recordOpen(){
        // Any NullPointerException from recording is swallowed so the success UI still runs.
        try {
            LocalPushUtils.handleWishStatus(context,"open",startTime);
        }catch (NullPointerException e){

        }
    }

    private void handleErrorCode(int errorCode) {
        if(isActivityGone()) {
            return;
        }
        // Code 40000 maps to onComplete; any other code, such as 500, maps to onFailure.
        if ( errorCode== 40000) {
            notifyWishResult(2);
        } else {
            notifyWishResult(1);
        }
    }

    /**
     * Type 0 means success, 1 failure and 2 complete; other values and a missing listener do
     * nothing.
     */
    private void notifyWishResult(int type) {
        if (wishListener != null) {
            switch (type) {
                case 0:
                    wishListener.onSuccess();
                    break;
                case 1:
                    wishListener.onFailure();
                    break;
                case 2:
                    wishListener.onComplete();
                    break;
            }
        }
    }

    private boolean isActivityGone() {
        return context == null || ((Activity) context).isFinishing();
    }

    public void setResultListener(ResultListener callBack) {
        this.resultListener = callBack;
    }
}
