/*
 * Extends the base response with lottery details and an AddressListHandler address collection.
 * Each is read and written through a plain getter and setter pair, with no copying.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.pojo.LotteryInfo;

public class LotteryResult extends BaseResult {
    private LotteryInfo lotteryInfo;
    private AddressListHandler.Adds addresses;

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public void setLotteryInfo(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
    }

    public AddressListHandler.Adds getAddresses() {
        return addresses;
    }

    public void setAddresses(AddressListHandler.Adds addresses) {
        this.addresses = addresses;
    }

}
