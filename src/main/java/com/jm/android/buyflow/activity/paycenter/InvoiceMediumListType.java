/*
 * Captures the generic type ArrayList of invoice media as a fastjson TypeReference, so a JSON
 * array can be parsed into typed elements rather than generic objects.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.alibaba.fastjson.TypeReference;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;

import java.util.ArrayList;

class InvoiceMediumListType extends TypeReference<ArrayList<ConfirmationShowBean.Invoice.InvoiceMedium>> {
    final PayCenterInvoiceSettingActivity activity;

    InvoiceMediumListType(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;}
}
