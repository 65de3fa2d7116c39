/*
 * Handles a tap on one card item of the user-center page. Rapid repeat taps are dropped. A tap
 * with a non-empty scheme url is logged and tracked as a click, then either opens the
 * customer-service screen directly, routes the url, or sends a logged-out user to login carrying
 * the url. When the url contains "usemessage", a refresh message is posted whether or not the user
 * is logged in. Each exit path closes the click trace opened at the start.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.event.MineRefrashMsg;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.activities.customerservice.home.CustomerServiceHomeActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs a click on a card item and opens its scheme url, asking for login first if needed.
 */
@NBSInstrumented
class MineCardItemClickListener implements View.OnClickListener {

    final MineCardLayout layout;
    final String schemeUrl;
    final String trackLabel;
    final String moduleName;
    final String sectionName;
    final int position;
    final HomeIndexResp.HomeIndexItem item;

    /**
     * All values are captured when the card is bound and read only at click time, so the tap
     * reports the module, section and position the item had when it was bound.
     */
    MineCardItemClickListener(MineCardLayout layout, String schemeUrl, String trackLabel, String moduleName, String sectionName, int position, HomeIndexResp.HomeIndexItem item) {
        this.layout = layout;
        this.schemeUrl = schemeUrl;
        this.trackLabel = trackLabel;
        this.moduleName = moduleName;
        this.sectionName = sectionName;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every return after onClickEventEnter must call onClickEventExit first, so this early
        // return closes the trace as well.
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (!TextUtils.isEmpty(this.schemeUrl)) {
            // String.format with "%s" turns a null label into the text "null" rather than
            // throwing.
            StatUtils.logEvent(this.layout.activity, "我的聚美合并", String.format("%s", this.trackLabel), true);
            // The position is sent as text, so position 3 becomes "3"; the order comes from the
            // item itself, not from the position.
            Map<String, String> userCenterMap = UCSAConstantUtil.buildParamForHomeIndexItem(this.moduleName, this.sectionName, this.trackLabel, this.schemeUrl, String.valueOf(this.position), this.item.getOrder());
            StatUtils.trackEvent(UCSAConstantUtil.EVENT.CLICK.toString(), userCenterMap, this.layout.activity);
            // Login is checked only after both tracking calls, so taps by logged-out users are
            // still counted.
            if (SelreLorBaseActivity.isLogin(this.layout.activity)) {
                // the customer service home page is opened directly
                if (this.schemeUrl.startsWith("jumeimall:") && this.schemeUrl.endsWith("/Support/Customer/home")) {
                    // Both the scheme prefix and the exact "/Support/Customer/home" suffix must
                    // match, so a url with anything after "home", such as a query string, falls
                    // through to the router instead.
                    Intent intent = new Intent(this.layout.activity, CustomerServiceHomeActivity.class);
                    this.layout.activity.startActivity(intent);
                } else {
                    // The local name shadows the field, so the later "usemessage" check still
                    // reads the original, unrewritten url.
                    final String schemeUrl = LocalSchemaConstants.requestLoginChecker(this.schemeUrl);
                    RouteBuilder.create(schemeUrl).start(this.layout.activity);
                }
            } else {
                Bundle bundle = new Bundle();
                // The same code, 11111, is stored in the bundle and passed to toLoginActivity, and
                // "scheme_from" keeps the tapped url with the login request.
                bundle.putInt("requestcode", 11111);
                bundle.putString("scheme_from", this.schemeUrl);
                LoginActivity.toLoginActivity(this.layout.activity, true, 11111, 19, bundle);
            }
        }

        // This check sits outside the login branch, so a logged-out tap on a message url still
        // posts the refresh.
        if (!TextUtils.isEmpty(this.schemeUrl) && this.schemeUrl.contains("usemessage")) {
            EventBus.getDefault().post(new MineRefrashMsg());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
