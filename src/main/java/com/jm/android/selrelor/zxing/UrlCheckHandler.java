/*
 * Handler for URL check results. Every message first dismisses the activity's progress dialog and
 * then acts on the what codes 0, 1 and 2, the same codes UrlCheckApiListener sends. Code 0 either
 * hands the scanned text back to the caller or opens it in ImgURLActivity. Codes 1 and 2 show the
 * server message as a short toast, or a generic failure toast when no message is present.
 */
package com.jm.android.selrelor.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.handler.CodeUrlCheckHandler;
import com.jm.android.selrelor.tools.ToastHelper;

class UrlCheckHandler extends Handler {

    final CaptureActivity activity;

    UrlCheckHandler(CaptureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before the switch, so it closes for every code, including codes
        // no case handles.
        activity.progressDialog.dismiss();
        // msg.obj is null for code 2 messages from UrlCheckApiListener; the cast then yields null,
        // and each case checks for it before reading fields.
        CodeUrlCheckHandler codeUrlCheckHandler = (CodeUrlCheckHandler) msg.obj;
        switch (msg.what) {
        case 0:
            if (codeUrlCheckHandler == null) {
                ToastHelper.makeToast(activity,
                              "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
            }
            // The caller asked for a returned result when the launching intent has
            // JIEDIAN_REQUEST_CODE equal to 86; an absent extra reads as 0.
            boolean isJieDianRequest = false;
            if (activity.getIntent() != null
                && activity.getIntent().getIntExtra("JIEDIAN_REQUEST_CODE", 0)
                   == 86) {
                isJieDianRequest = true;
            }

            // In that case the scanned text is parsed as a Uri and returned with RESULT_OK, and
            // the activity finishes instead of navigating.
            if (isJieDianRequest) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(codeUrlCheckHandler.text));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (URLUtil.isValidUrl(codeUrlCheckHandler.text)) {
                Intent imgIntent = new Intent(activity,
                                              ImgURLActivity.class);
                imgIntent.putExtra(ImgURLActivity.urlExtraKey, codeUrlCheckHandler.text);
                activity.startActivity(imgIntent);
            }
            break;
        case 1:
            if (codeUrlCheckHandler != null && !TextUtils.isEmpty(codeUrlCheckHandler.message)) {
                ToastHelper.makeToast(activity,
                              codeUrlCheckHandler.message, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeToast(activity,
                              "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            break;
        case 2:
            if (codeUrlCheckHandler != null && !TextUtils.isEmpty(codeUrlCheckHandler.message)) {
                ToastHelper.makeToast(activity,
                              codeUrlCheckHandler.message, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeToast(activity,
                              "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
