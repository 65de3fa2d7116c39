/*
 * Runnable that uploads one local image file to a given URL with UploadHelper.Upload and reports
 * the outcome to an UploadCallback, which may be null and is then skipped.
 */
package com.jm.android.selrelor.loan.api;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.loan.bean.UploadImageRsp;
import com.jm.android.selrelor.loanlib.upload.UploadHelper;

import java.io.File;

final class ImageUploadTask implements Runnable {

    final String filePath;
    final String url;
    final LoanApi.UploadCallback callback;

    ImageUploadTask(String filePath, String url, LoanApi.UploadCallback callback) {
        this.filePath = filePath;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        UploadImageRsp result = UploadHelper.Upload(BaseApplication.getAppContext(),
                new File(filePath),
                url,
                null,
                UploadImageRsp.class, null);
        // A null result becomes error code -1 with a fixed "image upload failed" text. Code 0 is
        // success and passes result.data on as the uploaded file reference. Any other code is
        // forwarded together with the server's message.
        if (result == null) {
            if (callback != null) {
                callback.onError(-1, "图片上传失败");
            }
        } else if (result.code == 0) {
            if (callback != null) {
                callback.onSuccess(result.data);
            }
        } else {
            if (callback != null) {
                callback.onError(result.code, result.message);
            }
        }
    }

}
