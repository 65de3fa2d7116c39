/*
 * Gets thumbnail bytes from shareParams and posts them as message 0 to the activity's
 * shareHandler, which builds and sends the web page share request.
 */
package com.jm.android.selrelor.wxapi;

import android.os.Message;

class ThumbnailRunnable implements Runnable {
    final WXEntryActivity activity;

    ThumbnailRunnable(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        byte[] thumbData = this.activity.shareParams.getThumbData(this.activity);
        Message message = new Message();
        message.what = 0;
        message.obj = thumbData;
        this.activity.shareHandler.sendMessage(message);
    }
}
