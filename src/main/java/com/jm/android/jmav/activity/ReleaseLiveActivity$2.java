/*
 * Opens a web page in SocialJsActivity when clicked: a user with host permission gets the
 * agreement page with their agree flag appended, while anyone else is sent to a fixed invite-code
 * page. Every exit path closes the instrumentation event opened on entry.
 */
package com.jm.android.jmav.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseLiveActivity$2
        implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveActivity$2(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        if (activity.liveInfo.mHasHostPermission) {
            // Both the agreement URL and the agree flag must be non-empty; if either is empty, a
            // permitted host's click does nothing beyond the tracking calls.
            if (!TextUtils.isEmpty(activity.liveInfo.mAgreementUrl)
                &&!TextUtils.isEmpty(activity.agreeFlag)) {
                Intent urlIntent = new Intent(activity, SocialJsActivity.class);
                // For example, an agreement URL ending in /terms with agreeFlag "1" becomes
                // .../terms?isAgree=1.
                urlIntent.putExtra("key_web_url", activity.liveInfo.mAgreementUrl +"?isAgree="+activity.agreeFlag);
                urlIntent.putExtra("key_web_title_type", 1);
                urlIntent.putExtra("key_web_cookie", false);
                activity.startActivity(urlIntent);
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Without host permission the target is named by a class-name string, launched with a flag
        // and given only a URL extra, with no title-type or cookie extras.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.jm.android.selrelor.social.activity.SocialJsActivity");
        intent.setFlags(536870912);
        intent.putExtra("key_web_url", "http://h5.shop.example/mobile/live/inviteCode");
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
