// Stand-in for the Sina Weibo SDK 3.x: the content of a Weibo post.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
