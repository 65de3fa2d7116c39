/*
 * Fetches the details for one lottery and flattens the nested response into the row list that
 * LotteryDetailsAdapter draws. For each PrizeInfo it emits a type 0 title row. Then, for each item
 * group, it adds a type 4 filler, the group's items as received, and a type 1 line. Each PrizeInfo
 * closes with a type 2 line. Every outcome hides the progress dialog opened here; failures show
 * the server message or a network error string instead of data.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.List;

class LotteryDetailsPresenter extends UserCenterBasePresenter<LotteryDetailsView> {
    /**
     * An empty or null id stops here with a message, so no request is sent and no progress dialog
     * appears.
     */
    public void getLotteryInfo(String lotteryId) {
        //出错
        if (TextUtils.isEmpty(lotteryId)) {
            getView().showMessage("lotteryId null");
            return;
        }

        getView().showProgressDialog();
        UCApis.getLotteryDetail(lotteryId, new CommonRspHandler<AwardDetails>() {
            @Override
            public void onResponse(AwardDetails awardDetails) {
                //隐藏进度条
                getView().dismissProgressDialog();

                //最终要显示的数据
                List<PrizeItem> prizeItemList = new ArrayList<>();
                // A null or empty detail list still reaches the view as an empty list, which
                // clears any rows it was showing.
                if (awardDetails.getDetailInfo() != null && awardDetails.getDetailInfo().size() > 0) {
                    List<PrizeInfo> detailInfo = awardDetails.getDetailInfo();
                    for (PrizeInfo prizeInfo : detailInfo) {
                        //初始化
                        PrizeItem prizeItem = new PrizeItem();

                        //设置大标题
                        prizeItem.setTitle(prizeInfo.getTitle());
                        prizeItem.setType(0);
                        prizeItemList.add(prizeItem);

                        //设置每行的信息，
                        List<List<PrizeItem>> items = prizeInfo.getItems();
                        // Example: one PrizeInfo with groups [a, b] and [c] yields title, filler,
                        // a, b, line, filler, c, line, middle line, which is nine rows. The group
                        // items keep their own type from the response, and that type decides how
                        // the adapter draws them.
                        for (List<PrizeItem> prizeItems : items) {
                            //每组前插入空白填充项
                            PrizeItem prizeItemFillEmpty = new PrizeItem();
                            prizeItemFillEmpty.setType(4);
                            prizeItemList.add(prizeItemFillEmpty);
                            prizeItemList.addAll(prizeItems);
                            //每个最详细项 填充
                            PrizeItem prizeItemTiniLine = new PrizeItem();
                            prizeItemTiniLine.setType(1);
                            prizeItemList.add(prizeItemTiniLine);
                        }

                        //每个大标题结束加分隔线
                        PrizeItem prizeItemMiddleLine = new PrizeItem();
                        prizeItemMiddleLine.setType(2);
                        prizeItemList.add(prizeItemMiddleLine);
                    }

                }
                //显示数据
                getView().setLotteryDetailsData(prizeItemList);
            }

            @Override
            public void onFail(BaseJsonData response) {
                //隐藏进度条
                getView().dismissProgressDialog();
                //错误信息
                getView().showMessage(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                //隐藏进度条
                getView().dismissProgressDialog();
                //错误信息
                getView().showMessage(R.string.uc_network_error);
            }
        });
    }
}
