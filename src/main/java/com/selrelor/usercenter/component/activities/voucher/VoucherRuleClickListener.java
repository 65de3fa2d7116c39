/*
 * Handles a tap on a voucher rule entry in VoucherMainActivity. It reports the click to
 * CrashTracker, opens the rule's URL through RouteBuilder, then logs a click_material event, in
 * that order.
 */
package com.selrelor.usercenter.component.activities.voucher;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatEvent;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.pojo.VoucherNavigation;

final class VoucherRuleClickListener implements View.OnClickListener {
    final VoucherMainActivity activity;
    final VoucherNavigation.PromocardRule rule;

    @Override
    public final void onClick(View view) {
        CrashTracker.onClick(view);
        // The activity serves as the context for both the navigation and the event that follows.
        RouteBuilder.of(this.rule.getUrl()).start((Context) this.activity);
        // The material fields come from the rule itself, not from fixed strings as in the plain
        // link listener.
        StatEvent.trackEvent("click_material", this.rule.getMaterialData(), (Context) this.activity);
    }

    VoucherRuleClickListener(VoucherNavigation.PromocardRule promocardRule, VoucherMainActivity voucherMainActivity) {
        this.rule = promocardRule;
        this.activity = voucherMainActivity;
    }
}
