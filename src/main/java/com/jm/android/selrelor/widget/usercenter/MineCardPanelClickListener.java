/*
 * Handles a tap on a whole card panel of the user-center page. Rapid repeat taps are dropped.
 * Every other tap is logged and tracked using the panel's own fields. Only then is the scheme url
 * checked; if it is non-empty it is rewritten by requestLoginChecker and routed, and a refresh is
 * posted for message urls.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.usercenter.util.UCSAConstantUtil;
import com.selrelor.protocol.event.MineRefrashMsg;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs a click on a card panel and opens the panel's scheme url.
 */
@NBSInstrumented
class MineCardPanelClickListener implements View.OnClickListener {

    final MineCardLayout cardLayout;
    final String trackLabel;
    final String moduleName;
    final HomeIndexResp.HomeIndexPanel panel;
    final String schemeUrl;

    MineCardPanelClickListener(MineCardLayout cardLayout, String trackLabel, String moduleName, HomeIndexResp.HomeIndexPanel panel, String schemeUrl) {
        this.cardLayout = cardLayout;
        this.trackLabel = trackLabel;
        this.moduleName = moduleName;
        this.panel = panel;
        this.schemeUrl = schemeUrl;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Logging and tracking run before the empty-url check, so a tap on a panel with no url is
        // still counted.
        StatUtils.logEvent(this.cardLayout.activity, "我的聚美合并", String.format("%s", this.trackLabel), true);

        // The tracking parameters are taken from the panel fields, not from the schemeUrl field,
        // so the two may differ.
        Map<String, String> params = UCSAConstantUtil.buildParamForHomeIndexPanel(this.moduleName, this.panel.url_title, this.panel.name, this.panel.url, this.panel.order);
        StatUtils.trackEvent(UCSAConstantUtil.EVENT.CLICK.toString(), params, this.cardLayout.activity);

        if (!TextUtils.isEmpty(this.schemeUrl)) {
            // The local variable shadows the field, so the "usemessage" check below tests the url
            // as it was before rewriting.
            final String schemeUrl = LocalSchemaConstants.requestLoginChecker(this.schemeUrl);
            RouteBuilder.create(schemeUrl).start(this.cardLayout.activity);
            // opening the message page refreshes the "mine" page
            if (this.schemeUrl.contains("usemessage")) {
                EventBus.getDefault().post(new MineRefrashMsg());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
