/*
 * Receives the outcome of the lottery-stage request sent by LotteryPresenter and shares its
 * CheckLotteryHandler, which parsed the response and now supplies the message. Success hands the
 * handler and hash id back to showLotteryResult; failure and error each show the handler's message
 * in a dialog stored on the presenter.
 */
package com.jm.android.selrelor.buy.request;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.jumeisdk.AppConstants;

class LotteryCheckListener implements ApiTool.ApiListener {
    final LotteryPresenter presenter;
    final CheckLotteryHandler handler;
    final String hashId;

    LotteryCheckListener(LotteryPresenter presenter, CheckLotteryHandler handler, String hashId) {
        this.presenter = presenter;
        this.handler = handler;
        this.hashId = hashId;
    }

    @Override
    public void onSuccess() {
        // The cast needs the presenter's context to be an Activity; a null context or a finishing
        // activity drops the result, so nothing is shown over a closing screen.
        if (presenter.context == null || ((Activity) presenter.context).isFinishing()) {
            return;
        }
        presenter.showLotteryResult(handler, hashId);
    }

    @Override
    public void onFail() {
        String message = handler.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // The dialog is built for each failure, so it shows the current message. An empty
            // message shows nothing.
            presenter.dialog = new SelreLorDialog(
                    presenter.context,
                    AppConstants.dialogTitle,
                    message,
                    "确定", null, null, null);
            presenter.dialog.show();
        }
    }

    @Override
    public void onError() {
        // Same handling as onFail: it builds a new dialog and ignores empty messages.
        String message = handler.getMessage();
        if (!TextUtils.isEmpty(message)) {
            presenter.dialog = new SelreLorDialog(
                    presenter.context,
                    AppConstants.dialogTitle,
                    message,
                    "确定", null, null, null);
            presenter.dialog.show();
        }
    }
}
