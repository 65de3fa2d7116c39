// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): the client key an open API is built with.
package com.bytedance.sdk.account.bdopen.impl;

public class c {
    public final String a;

    public c(String clientKey) {
        this.a = clientKey;
    }
}
