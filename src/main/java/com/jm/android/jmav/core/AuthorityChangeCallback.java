/*
 * Completion handler for an authority change: it logs the outcome and records the requested
 * privilege on the local member info only when the result is 0.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVCallback;

import java.util.Locale;

class AuthorityChangeCallback implements AVCallback {
    final JavContext context;
    final long privilege;

    AuthorityChangeCallback(JavContext context, long privilege) {
        this.context = context;
        this.privilege = privilege;
    }

    @Override
    public void onComplete(int result, String desc) {
        JavLogger.info("JavCore.JavContext", String.format(Locale.ENGLISH, "onChangeAuthority, resultCode:%d, desc:%s", result, desc));

        if (result == 0) {
            VideoMemberRegistry.selfMemberInfo.setPrivilege(privilege);
        }

        // Event 4101 is sent on both success and failure, with the result code as subtype.
        context.eventCallback.logEvent(4101, result, null, "onChangeAuthority");
    }
}
