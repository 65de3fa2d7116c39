/*
 * Response envelope whose data field carries one page of promo cards, alongside the numeric result
 * and the error and message texts.
 */
package com.jm.android.selrelor.handler.promoBean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class PromoCardRsp extends BaseRsp {
    public String error;
    public String message;
    public int result;
    public PromoCardListHandler data;
}
