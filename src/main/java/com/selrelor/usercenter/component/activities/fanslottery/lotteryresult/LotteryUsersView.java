/*
 * Single callback delivering the lottery users list as untyped item objects.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface LotteryUsersView extends UserCenterBaseView {
    void onQueryUserList(List<? extends Object> item);
}
