/*
 * Holds a coupon's order code and display descriptions as strings, all null until assigned.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMCashCouponMsg extends IM {
    public String orderCode;
    public String denominationFmt;
    public String denominationDesc;
    public String useScopeDesc;
    public String useLimitDesc;
}
