// Stand-in for the Sina Weibo SDK 3.x: the callback of an open-API request (body as text, or the error).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
