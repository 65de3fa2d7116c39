/*
 * Records what arrives through the ActionHandler callbacks. The context comes from onAttach or the
 * constructor, the message text is kept in the url field, and the code comes from onStatus.
 * onReset and onEvent both only set handled to true.
 */
package com.jm.android.selrelor.baselib.request.callback;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;

/**
 * 统一的网络数据请求错误处理
 */

public class NetErrorCallback implements ActionHandler {

    /**
     * The code stays 1 and the message stays empty until the constructor, onStatus or onMessage
     * sets them.
     */
    private int code = 1; //默认自定义错误码
    private String url = ""; //默认自定义错误提示
    private Context context;
    private boolean handled = false;

    public NetErrorCallback() {
    }

    public NetErrorCallback(Context context, int errorCode, String errorMsg) {
        this.context = context;
        this.code = errorCode;
        this.url = errorMsg;
    }

    @Override
    public void onReset() {
        handled = true;
    }

    @Override
    public void onEvent(Context context, String msg, int code) {
        handled = true;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String msg) {
        this.url = msg;
    }

    @Override
    public void onStatus(int code) {
        this.code = code;
    }
}
