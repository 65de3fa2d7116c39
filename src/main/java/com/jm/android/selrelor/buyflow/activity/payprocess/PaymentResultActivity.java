/*
 * Shows the payment result by wiring a presenter to the layout's result fragment and a
 * PaymentResultActivityView, using the phase and wait_key_value extras as request parameters. The
 * presenter is built once in initPages and then serves reloadData and back presses. When
 * startTiming has been called, onDestroy reports how long the page was open and which page came
 * next.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.contract.payresult.PaymentResultPresenter;
import com.jm.android.selrelor.buyflow.fragment.payprocess.PaymentResultFragment;
import com.jm.android.selrelor.buyflow.presenter.payprocess.PaymentResultPresenterImpl;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.view.PaymentResultActivityView;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.HashMap;

public class PaymentResultActivity extends BuyFlowBaseActivity {

    PaymentResultActivityView activityView;
    public PaymentResultPresenter presenter;

    PaymentResultFragment resultFragment;

    /**
     * Passed to the presenter builder and used again by reloadData for each reload.
     */
    final PaymentResultPresenterImpl.Params requestParams = new PaymentResultPresenterImpl.Params();

    private String nextPage;
    /**
     * Set only by startTiming; without it, onDestroy sends no duration event.
     */
    private boolean timingStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_result_again_activity);
    }

    @Override
    public void initPages() {
        showNormalContentView(false);

        requestParams.phase = getIntent().getStringExtra("phase");
        requestParams.waitKeyValue = (HashMap<String, String>) getIntent().getSerializableExtra("wait_key_value");

        resultFragment = (PaymentResultFragment) getSupportFragmentManager().findFragmentById(R.id.pament_result_layout);
        activityView = new PaymentResultActivityView(this);

        presenter = PaymentResultPresenterImpl.builder().params(requestParams).view(resultFragment).activityView(activityView).build();

        // Any exception while looking up the toolbar or its title, such as a missing view, is
        // swallowed so the rest of the page still works.
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            mTitle.setOnClickListener(new ToolbarTitleClickListener(this));
        } catch (Exception e) {

        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        if (presenter != null) {
            presenter.requestData(requestParams.waitKeyValue);
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // The presenter decides here: the activity goes back only when handleKey returns true,
            // so a false result keeps the user on this page.
            if (presenter.handleKey(4)) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 9999, the result is handled, the order page scheme is opened and
            // recorded as nextPage for the duration event, and this page finishes.
            case 9999:
                ActivityHelper.getInstance().handleResult(this);
                nextPage = String.format("%s","jumeimall://page/account/order");
                URLSchemeEngine.openScheme(this, nextPage);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timingStarted) {
            HashMap<String, String> paras = new HashMap<>();
            paras.put("cart_start_time", BuyflowUtils.formatTime(mActivityCreateTime));
            paras.put("cart_end_time", BuyflowUtils.formatTime(mActivityDestroyTime));
            // Duration is in whole seconds, truncated: 65400 ms between the two times gives 65.
            paras.put("cart_duration_time", String.valueOf((mActivityDestroyTime - mActivityCreateTime) / 1000L));
            paras.put("next_page", nextPage);
            StatisticsTracker.trackEvent("app_payment_status_duration_time", paras, this);
        }
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void startTiming() {
        timingStarted = true;
        // Overwrites the base class's creation time, so the reported start time and duration count
        // from this call rather than from activity creation.
        mActivityCreateTime = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
