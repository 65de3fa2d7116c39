/*
 * Reuses the invoice settings screen of PayCenterInvoiceSettingActivity to change the invoice of
 * an existing order. initViews reads the order id from the "ORDER_ID" extra after the parent has
 * set up its views. returnInvoiceResult sends the parent's lastInvoice to UCPipe.modifyInvoice
 * while a loading indicator shows. The screen closes only when the response code is 0 or 80043;
 * any other code, or an error, just hides the indicator and leaves the screen open.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 修改订单发票
 */
@NBSInstrumented
public class ModifyInvoiceActivity extends PayCenterInvoiceSettingActivity {

    private String orderId;

    @Override
    protected void initViews() {
        super.initViews();

        // Read after super.initViews(). If the extra is missing, orderId stays null and is sent as
        // it is.
        orderId = getIntent().getStringExtra("ORDER_ID");
    }

    @Override
    protected void returnInvoiceResult() {
        modifyInvoice2(lastInvoice);
    }

    private void modifyInvoice2(ConfirmationShowBean.Invoice.LastInvoice lastInvoice) {
        showLoading();
        PipeCallback<CommonResponse> callback = new PipeCallback<CommonResponse>() {
            @Override
            protected void onResponse(CommonResponse response) {
                // UI work is skipped when the activity is already finishing, since the response
                // can arrive after the screen has closed.
                if (!isFinishing()) {
                    hideLoading();
                    // Both 0 and 80043 count as success and close the screen; any other code keeps
                    // it open so the user can try again.
                    if (response.code == 0 || response.code == 80043) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!isFinishing()) {
                    hideLoading();
                }
            }
        };

        // A null company name is replaced by a fixed fallback string. Medium, tax code and email
        // pass through unchanged, including null values.
        String company = lastInvoice.invoice_company_name == null ? "\u4e2a\u4eba" : lastInvoice.invoice_company_name;
        String invoice_medium = lastInvoice.invoice_medium;
        String taxCode = lastInvoice.invoice_code;
        String invoice_email = lastInvoice.invoice_email;

        PipeManager.get(UCPipe.class).modifyInvoice(this, orderId, company, invoice_medium, taxCode, invoice_email, callback);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the super call with the tracing agent's begin and
     * end hooks.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
