package com.jm.android.selrelor.view.usercenter.invoice;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The invoice edit page; told when the modified invoice is saved.
 */
public interface InvoiceDetailView extends UserCenterBaseView {

    void onModifyInvoiceSuccess();
}
