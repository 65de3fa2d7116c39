/*
 * A minimal last-invoice record. It is not the type that ConfirmationShowBean.Invoice uses, since
 * that class nests its own LastInvoice.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;

public class LastInvoice implements Serializable {

    public String invoice_companyname;
    public String is_need_invoice;
    public int invoice_type;
}
