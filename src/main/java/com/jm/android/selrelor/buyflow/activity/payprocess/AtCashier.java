/*
 * Hosts the cashier fragment FtCashier under the title set in initPages. It routes activity
 * results, the back key and reload requests to that fragment, and logs how long the screen lived
 * when it is destroyed. initPages must have found the fragment before any routed call arrives,
 * because each of those calls dereferences paymentFragment.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.payprocess.FtCashier;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.HashMap;

public class AtCashier extends BuyFlowBaseActivity {

    FtCashier paymentFragment;

    /**
     * Reported as next_page in the destroy event. It stays null unless setNextPage was called, and
     * the HashMap accepts that null.
     */
    private String nextPage;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.selrelor_gray_f5);

        setContentView(R.layout.buyflow_at_cashier);
    }

    @Override protected void initPages() {
        setTitle("支付订单");
        showNormalContentView(false);
        this.paymentFragment = (FtCashier) getSupportFragmentManager().findFragmentById(R.id.ft_payment);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.paymentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so pressing back never closes the screen by itself; the fragment's tip
     * dialog decides what happens next.
     */
    @Override public void onBackPressed() {
        StatisticsTracker.onEvent("app_pay_cashier_back", null, this);

        this.paymentFragment.showBackTipDialog();
    }

    @Override public void reloadData() {
        super.reloadData();

        this.paymentFragment.requestCashierData(true);
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        HashMap<String, String> params = new HashMap<>();
        params.put("cart_start_time", BuyflowUtils.formatTime(this.mActivityCreateTime));
        params.put("cart_end_time", BuyflowUtils.formatTime(this.mActivityDestroyTime));
        // Logged in whole seconds, truncated: a lifetime of 90,500 ms is logged as 90.
        params.put("cart_duration_time", String.valueOf((this.mActivityDestroyTime - this.mActivityCreateTime) / 1000L));
        params.put("next_page", this.nextPage);

        StatisticsTracker.onEvent("app_pay_cashier_duration_time", params, this);
    }
}
