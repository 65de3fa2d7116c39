// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): base of the requests sent to the platform app.
package com.bytedance.sdk.account.common.c;

public abstract class a_2 {
}
