package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;

/**
 * Top-level variant. invoice_companyname has no underscore, unlike Invoice.LastInvoice.
 */
public class LastInvoice implements Serializable {
    public int invoice_type; // 上次使用发票信息的发票类型 0 不开发票 1个人  2公司 3增值发票
    public String invoice_companyname; // 上次使用的发票公司抬头
    public String is_need_invoice; // 上次使用的发票选项 是否要发票 0或 1
}
