// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): base of the responses the platform app sends back.
package com.bytedance.sdk.account.common.c;

public class b {
    /** Error code: 0 for success, -2 when the user cancelled. */
    public int a;
    /** Error message. */
    public String b;

    /** Whether the user cancelled. */
    public boolean a() {
        return a == -2;
    }

    /** Whether the request succeeded. */
    public boolean b() {
        return a == 0;
    }
}
