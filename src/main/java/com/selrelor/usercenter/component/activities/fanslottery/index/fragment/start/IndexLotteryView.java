/*
 * Callbacks the presenter uses to drive the lottery list screen: replace or append rows, toggle
 * the lottery empty view, mark the end of paging, and refresh one row from a single-item status
 * reply.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment.start;

import com.selrelor.usercenter.component.pojo.LotteryIndexListRsp;
import com.selrelor.usercenter.component.pojo.SingleLotteryIndexRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface IndexLotteryView extends UserCenterBaseView{
    void showLotteryEmptyView(boolean isVisible);
    void setItems(List<LotteryIndexListRsp.RowlistBean> items);
    void addItems(List<LotteryIndexListRsp.RowlistBean> items);
    void refreshLocalView(SingleLotteryIndexRsp lotteryIndexRsp);
    void showNoMoreDatra();
}
