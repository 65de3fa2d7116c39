/*
 * Handler for the results that CodeCheckRunnable posts. It always dismisses the activity's
 * progress dialog first, then reads the CodeUrlCheckHandler from msg.obj. Code 0 opens
 * ImgURLActivity with the returned data when that data is a valid URL. Codes 1 and 2 show the
 * server message in a toast, and each fallback shows the same fixed failure text.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.handler.CodeUrlCheckHandler;
import com.jm.android.selrelor.tools.ToastUtils;

class ScanResultHandler extends Handler {
    final CaptureActivity captureActivity;

    ScanResultHandler(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissal runs for any what value, including values that no case handles.
        this.captureActivity.progressDialog.dismiss();
        CodeUrlCheckHandler result = (CodeUrlCheckHandler)msg.obj;
        switch(msg.what) {
            case 0:
                // A null result, or data that URLUtil rejects such as plain text without a scheme,
                // falls through to the failure toast.
                if(result != null && URLUtil.isValidUrl(result.data)) {
                    Intent intent = new Intent(this.captureActivity, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.urlExtraKey, result.data);
                    this.captureActivity.startActivity(intent);
                } else {
                    ToastUtils.makeToast(this.captureActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if(result != null && !TextUtils.isEmpty(result.message)) {
                    ToastUtils.makeToast(this.captureActivity, result.message, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.captureActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Case 2 behaves like case 1; the two codes differ only in how CodeCheckRunnable
            // reached them.
            case 2:
                if(result != null && !TextUtils.isEmpty(result.message)) {
                    ToastUtils.makeToast(this.captureActivity, result.message, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.captureActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
