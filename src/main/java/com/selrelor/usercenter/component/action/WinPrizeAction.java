/*
 * Route action that reads the "lottery_id" and "winner_uid" strings from the bundle. It calls
 * UCApis.remindWinner with them, with a null last argument.
 */
package com.selrelor.usercenter.component.action;

import android.content.Context;
import android.os.Bundle;

import com.selrelor.usercenter.component.api.UCApis;
import com.lzh.nonview.router.g.b;

public final class WinPrizeAction extends b{
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        // A null bundle, or a missing lottery_id or winner_uid, ends the trigger quietly without
        // any request.
        if(bundle != null){
            String lotteryId = bundle.getString("lottery_id");
            if (lotteryId != null) {
                String winnerUid = bundle.getString("winner_uid");
                if (winnerUid != null) {
                    UCApis.remindWinner(lotteryId,winnerUid,null);
                }
            }
        }
    }

}
