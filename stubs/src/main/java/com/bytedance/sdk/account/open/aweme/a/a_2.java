// Stand-in for the ByteDance open-platform SDK (Douyin/Toutiao sign-in): the open API of the platform app.
package com.bytedance.sdk.account.open.aweme.a;

import android.content.Intent;

import com.bytedance.sdk.account.common.c.c;

public interface a_2 {
    /** Whether the platform app is installed. */
    boolean a();

    /** Whether the installed platform app supports the given API level. */
    boolean a(int apiLevel);

    /** Hands an auth request to the platform app; false when it could not be sent. */
    boolean a(c.a_2 request);

    /** Reads a platform app's reply from the intent and passes it to the handler. */
    boolean a(Intent intent, com.bytedance.sdk.account.common.a.a_2 handler);
}
