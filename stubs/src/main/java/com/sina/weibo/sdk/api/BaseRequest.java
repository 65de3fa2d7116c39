// Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api): a request from the Weibo client.
package com.sina.weibo.sdk.api;

public abstract class BaseRequest {
    public String transaction;
}
