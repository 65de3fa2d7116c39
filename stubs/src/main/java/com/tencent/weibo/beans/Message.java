// Stand-in for the Tencent Weibo open API library: the error code of an API answer.
package com.tencent.weibo.beans;

public class Message {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
