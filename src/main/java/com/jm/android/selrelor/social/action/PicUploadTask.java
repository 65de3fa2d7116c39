/*
 * Runs on the background thread that publish starts, and starts one upload per path in list order.
 * Before each path it checks cancelled, which a listener sets after a failure. Each image is read
 * as thumbnail data capped at 5 MB (1024 * 1024 * 5 bytes).
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.util.WeiboShareHelper;
import com.selrelor.share.util.ShareUtil;

import java.io.File;
import java.util.List;

class PicUploadTask implements Runnable {
    final SynWeiboController controller;
    final List pics;
    boolean cancelled;

    PicUploadTask(SynWeiboController controller, List pics) {
        this.controller = controller;
        this.pics = pics;
        cancelled = false;
    }

    @Override
    public void run() {
        for (Object obj : pics) {
            if (cancelled) {
                break;
            }
            String picPath = (String) obj;
            byte[] data = ShareUtil.getThumbDataFromPath(picPath, 1024 * 1024 * 5);
            // A path that yields null or empty data is skipped, so no upload starts and no id is
            // added for it.
            if (data != null && data.length != 0) {
                WeiboShareHelper.create(SelreLorApplication.appContext).uploadImage(null, data,
                        new File(picPath).getName(), new PicUploadListener(this));
            }
        }
    }
}
