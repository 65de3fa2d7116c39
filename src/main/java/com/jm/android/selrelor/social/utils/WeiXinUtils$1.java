/*
 * A failure callback that extends ApiFailure, keeps the WeiXinUtils instance it was created for,
 * and overrides nothing, so it behaves exactly as its parent.
 */
package com.jm.android.selrelor.social.utils;

import com.jm.android.jumeisdk.network.ApiFailure;

class WeiXinUtils$1
        extends ApiFailure {
    final WeiXinUtils this$0;

    WeiXinUtils$1(WeiXinUtils paramWeiXinUtils) {
        this$0 = paramWeiXinUtils;
    }
}
