// Stand-in for the Sina Weibo SDK 3.x: the Weibo client's answer to a request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
