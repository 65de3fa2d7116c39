// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): the callbacks an auth entry activity implements.
package com.bytedance.sdk.account.common.a;

import android.content.Intent;

public interface a_2 {
    void a(com.bytedance.sdk.account.common.c.a_2 request);

    void a(com.bytedance.sdk.account.common.c.b response);

    void a(Intent intent);
}
