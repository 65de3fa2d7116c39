/*
 * Route action that, when triggered, hands itself and the incoming bundle to c.a.a. It then sends
 * the lotteryId and addressId fields to UCApis.updateLotteryResultAddress, with null as the last
 * argument.
 */
package com.selrelor.usercenter.component.action;

import android.content.Context;
import android.os.Bundle;

import com.haoge.easyandroid.easy.a_2;
import com.haoge.easyandroid.easy.c;
import com.selrelor.usercenter.component.api.UCApis;
import com.lzh.nonview.router.g.b;

public final class LotteryBindAddressAction extends b{

    @a_2(a = "lottery_id")
    private String lotteryId;
    @a_2(a = "address_id")
    private String addressId;

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        c.a.a(this,bundle);
        UCApis.updateLotteryResultAddress(lotteryId,addressId,null);
    }

}
