/*
 * Handles a tap on a voucher-centre link in VoucherMainActivity. It reports the click to
 * CrashTracker and routes to the stored URL. It then builds a click_material event with fixed id
 * and name promocard_center, page promocard, and this URL as the link.
 */
package com.selrelor.usercenter.component.activities.voucher;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatEvent;
import com.jm.android.owl.core.instrument.CrashTracker;

final class VoucherUrlClickListener implements View.OnClickListener {
    final VoucherMainActivity activity;
    final String url;

    @Override
    public final void onClick(View view) {
        CrashTracker.onClick(view);
        RouteBuilder.of(this.url).start((Context) this.activity);
        StatEvent.create("click_material").materialId("promocard_center").materialName("promocard_center").materialPage("promocard").materialLink(this.url).send((Context) this.activity);
    }

    VoucherUrlClickListener(String str, VoucherMainActivity voucherMainActivity) {
        this.url = str;
        this.activity = voucherMainActivity;
    }
}
