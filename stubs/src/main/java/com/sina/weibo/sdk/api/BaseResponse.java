// Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api): the Weibo client's answer.
package com.sina.weibo.sdk.api;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
