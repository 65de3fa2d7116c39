/*
 * Callback for the unpaid-order count request. On success, with a live activity and a non-empty
 * count, it saves the count through HomeFragmentPresenter and sends message 206. An error sends
 * 444, and a failure does nothing.
 */
package com.jm.android.selrelor.home.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.OrderNumHandler;

final class OrderNumListener implements ApiTool.ApiListener {
    final Handler handler;
    final Context context;
    final OrderNumHandler orderNumHandler;

    OrderNumListener(Handler handler, Context context, OrderNumHandler orderNumHandler) {
        this.handler = handler;
        this.context = context;
        this.orderNumHandler = orderNumHandler;
    }

    @Override
    public void onSuccess() {
        // The context is cast to Activity to check isFinishing, so it must be an Activity.
        if (handler != null && context != null
                && !((Activity) context).isFinishing()
                && !TextUtils.isEmpty(orderNumHandler.orderNum)) {
            // The count string must be numeric, or Integer.valueOf throws NumberFormatException.
            HomeFragmentPresenter.saveUnpaidOrderCount(context, Integer.valueOf(orderNumHandler.orderNum));
            handler.sendEmptyMessage(206);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
        handler.sendEmptyMessage(444);
    }
}
