// Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api): the client API.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public interface IWeiboAPI {
    boolean responseListener(Intent intent, IWeiboHandler.Response handler);
}
