/*
 * Shows the cash-coupon body carried by the header on the activity's bottom bar. Cast failures or
 * a null body are caught and printed, and the message still counts as handled.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMCashCouponMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class CashCouponMsgHandler extends AbsMsgHandler{

    @Override
    public boolean handleMsg(Object msg, Object group){
        boolean ret = false;
        if (!(group instanceof AvActivity)) {
            return ret;
        }
        AvActivity dispatchActivity = (AvActivity) group;
        try {
            IMHeader head = (IMHeader)msg;
            IMCashCouponMsg cashCouponMsg = (IMCashCouponMsg)head.getLastBody();
            dispatchActivity.bottomBar.showMessage(cashCouponMsg);
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}
