/*
 * Reuses the inherited invoice-settings screen to change the invoice of an order that already
 * exists. start() puts the order id, the last invoice, the media list and a notice into the
 * intent, but this class reads only the order id. When the parent calls handleJump, the edited
 * invoice goes to the modify-invoice API. A progress dialog stays up until one of the handler's
 * three callbacks runs.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.content.Intent;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.buyflow.activity.paycenter.PayCenterInvoiceSettingActivity;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;

import java.util.ArrayList;

public class ModifyInvoiceActivity extends PayCenterInvoiceSettingActivity {

    private static final String PARAM_ORDER_ID = "ORDER_ID";
    private static final String PARAM_INVOICE = "INVOICE";
    private static final String PARAM_INVOICE_MEDIUM = "INVOICE_MEDIUM";
    private static final String PARAM_NOTICE = "NOTICE";

    private String mOrderId;
    
    /**
     * Compared with the handler's getCode() in onFail. On a match the screen closes; for any other
     * failure it stays open.
     */
    private static final int CODE_INVOICE_CAN_NOT_MODIFY = 80043;

    public static void start(Context context, String orderId, ConfirmationShowBean.Invoice.LastInvoice lastInvoice, ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium> invoiceMediums, String noticeStr) {
        Intent intent = new Intent(context, ModifyInvoiceActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_INVOICE, lastInvoice);
        intent.putExtra(PARAM_INVOICE_MEDIUM, invoiceMediums);
        intent.putExtra(PARAM_NOTICE, noticeStr);
        context.startActivity(intent);
    }

    @Override
    protected void initPages() {
        super.initPages();
        // Read after super.initPages() so the parent's setup runs first. If there is no ORDER_ID
        // extra, mOrderId is null.
        mOrderId = getIntent().getStringExtra(PARAM_ORDER_ID);
    }

    @Override
    protected void handleJump() {
        // Passes the inherited mLastInvoice field. The parameter of requestModifyInvoice has the
        // same name and shadows that field inside the method.
        requestModifyInvoice(mLastInvoice);
    }

    private void requestModifyInvoice(ConfirmationShowBean.Invoice.LastInvoice mLastInvoice) {
        showProgressDialog();

        // Every callback dismisses the dialog. Success closes the screen, onFail closes it only
        // for the can-not-modify code, and onError leaves it open.
        CommonRspHandler commonRspHandler = new CommonRspHandler() {
            @Override
            public void onResponse(Object o) {
                dismissProgressDialog();
                ModifyInvoiceActivity.this.finish();
            }

            @Override
            public void onFail(BaseJsonData apiFailure) {
                dismissProgressDialog();
                if (getCode() == CODE_INVOICE_CAN_NOT_MODIFY) {
                    ModifyInvoiceActivity.this.finish();
                }
            }

            @Override
            public void onError(ApiRequest.JMError jmError) {
                dismissProgressDialog();
            }
        };

        // A null company name is sent as the literal 个人. Medium, code and email are passed on
        // unchanged, nulls included.
        String companyName = mLastInvoice.invoice_company_name == null ? "个人" : mLastInvoice.invoice_company_name;
        String medium = mLastInvoice.invoice_medium;
        String invoiceCode = mLastInvoice.invoice_code;
        String email = mLastInvoice.invoice_email;
        NewOrderApis.modifyInvoice(this, mOrderId, companyName, medium, invoiceCode, email, commonRspHandler);
    }
}
