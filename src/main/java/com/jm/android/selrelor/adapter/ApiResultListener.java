/*
 * Turns the outcome of an API call into a message for the owner's UI handler. Success with code 1
 * from the lottery handler posts message 25. Any other success, and every failure or error, copies
 * the lottery handler's message into pageName and posts message 6. Nothing is sent once the
 * handler or activity is gone or the activity is finishing.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * desc: 接口返回结果的后续处理逻辑
 */
class ApiResultListener implements ApiTool.ApiListener {
    final DealListAdapter owner;

    ApiResultListener(DealListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        if (owner.uiHandler == null || owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        if (1 == owner.lotteryHandler.getCode()) {
            owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(25));

        } else {
            // pageName is set before the message is posted, so it is ready when message 6 is
            // handled.
            owner.pageName = owner.lotteryHandler.getMessage();
            owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(6));

        }
    }

    @Override
    public void onFail() {

        if (owner.uiHandler == null || owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        owner.pageName = owner.lotteryHandler.getMessage();
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(6));

    }

    @Override
    public void onError() {
        if (owner.uiHandler == null || owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        owner.pageName = owner.lotteryHandler.getMessage();
        owner.uiHandler.sendMessage(owner.uiHandler.obtainMessage(6));

    }
}
