/*
 * Callbacks for the lottery result screen: a list of mixed item objects, an address reply with a
 * platform-binding flag, and confirmation that an address and contact name were bound.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult;

import com.selrelor.usercenter.component.pojo.LotteryResultInfo;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface LotteryResultView extends UserCenterBaseView {

    void onQueryList(List<? extends Object> items);
    void onQueryAddress(LotteryResultInfo.AddressInfo address, boolean isBindByPlatform);
    void onBindAddressSuccess(String address, String linkman);

}
