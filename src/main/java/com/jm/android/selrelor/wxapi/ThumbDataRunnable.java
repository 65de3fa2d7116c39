/*
 * Loads the share thumbnail bytes from shareInfo and posts them to the activity's handler as
 * message what 0, where they become the thumbnail of a webpage or mini-program share.
 */
package com.jm.android.selrelor.wxapi;

import android.os.Message;

class ThumbDataRunnable implements Runnable {
    final WXEntryActivity activity;

    ThumbDataRunnable(WXEntryActivity activity) {
        this.activity = activity;
    }
    public void run() {
        byte[] data = activity.shareInfo.getThumbData(activity);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = data;
        activity.handler.sendMessage(msg);
    }
}
