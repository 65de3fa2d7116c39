// Stand-in for the Tencent Weibo open API library: user info. The service is out of reach in this
// build, so a lookup fails with an IOException.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.io.IOException;

public class User_API {
    public String info(OAuth oauth, String format) throws Exception {
        throw new IOException("Tencent Weibo service unavailable");
    }
}
