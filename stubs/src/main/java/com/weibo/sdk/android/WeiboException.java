// Stand-in for the Sina Weibo SDK 2.x (com.weibo.sdk.android): the error of a Weibo request.
package com.weibo.sdk.android;

public class WeiboException extends RuntimeException {
    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }
}
