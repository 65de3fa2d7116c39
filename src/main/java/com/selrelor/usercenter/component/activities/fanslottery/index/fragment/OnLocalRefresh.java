/*
 * Click callback carrying a lottery id, the item's list position and its row data.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

public interface OnLocalRefresh {
    void onItemClick(String lotteryId, PositionInfo positionInfo, BaseRsp baseRsp);
}
