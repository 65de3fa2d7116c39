/*
 * Callbacks for coupon handling: showing coupon messages, binding coupon data to a checkbox,
 * showing a disabled card, submitting a chosen coupon with request parameters, and setting a
 * coupon's checked state by code.
 */
package com.jm.android.buyflow.callback2;

import android.widget.CheckBox;

import com.jm.android.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;

import java.util.Map;

public interface TicketCallbacks {

    void showTicketMessage(String msg);

    void bindTicket(PayCenterTicketBean data,CheckBox mTicketChkBox);

    void showDisabledCard(DisableCardItem mDisableCard);

    /**
     *  提交选中的优惠券
     *   @param couponCode 优惠券code
     *   @param params  提交参数
     *   @param checked 是否选中优惠券
     */
    void submitTicket(String couponCode, Map<String, String> params,boolean checked);

    void setTicketChecked(String couponCode, boolean chk);

}
