/*
 * Runs purchase steps on the looper it is given by mapping message codes to ProductBuyHelper
 * calls: 32 shows a not-found toast, 31 resumes the buy click, 6 shows the helper's stored
 * message, 25 handles the lottery answer and 26 refreshes the sale-rule holders.
 */
package com.jm.android.selrelor.buy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.selrelor.usercenter.util.JMToast;

 class BuyHandler extends Handler {
    final ProductBuyHelper owner;

     BuyHandler(ProductBuyHelper helper, Looper looper){
        super(looper);
        owner = helper;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity or deal entity is null are dropped, so no case
        // runs against a missing owner state.
        if ((owner.activity == null) || (owner.dealEntity == null)) {
            return;
        }
        switch(msg.what) {
            case 32:
                // 显示错误信息
                JMToast.show("抱歉，没有找到该商品");
                break;
            case 31:
                owner.handleBuyClick();
                break;
            case 6:
                // 显示提示信息
                owner.showDialog(owner.message);
                break;
            case 25:
                // 抽奖结果处理
                owner.handleLotteryResult();
                break;
            case 26:
                // 通知更新界面
                owner.saleRuleManager.notifyHolders();
                break;
            default:
                break;
        }
    }
}
