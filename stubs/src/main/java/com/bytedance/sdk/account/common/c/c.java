// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): the auth request and its response.
package com.bytedance.sdk.account.common.c;

public class c {
    public static class a_2 extends com.bytedance.sdk.account.common.c.a_2 {
        /** State echoed back in the response. */
        public String c;
        /** Requested scope. */
        public String e;
    }

    public static class b extends com.bytedance.sdk.account.common.c.b {
        /** The auth code to exchange on the server. */
        public String d;
    }
}
