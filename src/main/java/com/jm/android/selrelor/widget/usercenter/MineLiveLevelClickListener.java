/*
 * Handles a tap on the live-level entry. Rapid repeat taps are dropped, and so are taps made while
 * the layout's live rank url is empty. Otherwise it tracks the click, wraps the rank url in a
 * local page scheme with web-view options, and hands that scheme to UrlSchemeRouter.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the live level page in a web view.
 */
@NBSInstrumented
class MineLiveLevelClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;

    MineLiveLevelClickListener(MineHeaderLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Each early return closes the trace first; an empty rank url skips the tracking event as
        // well as the navigation.
        if(TextUtils.isEmpty(this.layout.stateUrl.getLive_rank())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        StatUtils.trackEvent("app_usercenter_home_mylivelevel", null, this.layout.mActivity);
        // Uri.encode percent-escapes the rank url, so its own "?", "&" and "=" do not split the
        // outer query; the result reads as the page scheme with key_web_url set to the encoded
        // url, key_web_title_type set to 1 and key_web_cookie set to true.
        String liveLevelUrl = String.format("%s?%s=%s&%s=%d&%s=%s",
                "jumeimall://page/my_live_level", "key_web_url", Uri.encode(this.layout.stateUrl.getLive_rank()), "key_web_title_type", 1, "key_web_cookie", "true");
        UrlSchemeRouter.route(this.layout.mActivity, liveLevelUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
