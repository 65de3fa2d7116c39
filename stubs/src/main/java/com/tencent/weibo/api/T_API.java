// Stand-in for the Tencent Weibo open API library: posting. The service is out of reach in this build,
// so a post fails with an IOException.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.io.IOException;

public class T_API {
    public String add_pic(OAuth oauth, String format, String content, String clientip, String jing,
                          String wei, String picpath) throws Exception {
        throw new IOException("Tencent Weibo service unavailable");
    }
}
