/*
 * Weibo request listener for the guide page. Completion posts message 223; an exception stores its
 * message in extraText and then posts 224.
 */
package com.jm.android.selrelor;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class GuideWeiboShareListener implements RequestListener {
    final GuidePageActivity activity;

    GuideWeiboShareListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String s) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(223));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // extraText is written before the message is posted.
        this.activity.extraText = e.getMessage();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(224));
    }
}
