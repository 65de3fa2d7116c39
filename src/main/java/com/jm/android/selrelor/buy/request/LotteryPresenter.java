/*
 * Checks whether the logged-in user may join a lottery and acts on the answer. checkLottery posts
 * the page hash id to lottery/user_lottery_stage.json, with CheckLotteryHandler parsing the
 * response and LotteryCheckListener receiving the outcome. On success the listener calls
 * showLotteryResult, which either opens LotteryActivity or shows a toast. The dialog field is
 * written by that listener when a request fails.
 */
package com.jm.android.selrelor.buy.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class LotteryPresenter {

    Context context;
    /**
     * LotteryCheckListener creates this anew for each failure.
     */
    SelreLorDialog dialog ;
    public LotteryPresenter(Context context) {
        this.context = context;
    }

    public void checkLottery(String pageHashId){
        // A null hash id returns silently; an empty one is still sent.
        if (pageHashId == null){
           return;
        }

        if (!LoginHelper.isLoggedIn(context)) {
            // A logged-out user is sent to login, and this call sends no request.
            LoginHelper.gotoLogin(context, false);
            return;
        }

        final CheckLotteryHandler checkLotteryHandler  = new CheckLotteryHandler();
        final String finalHashId = pageHashId;
        // The base URL is switched from http to https, and caching is turned off for this request.
        String baseurlNet = AppConfig.baseUrl.replace("http://", "https://");
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", pageHashId);

        new ApiBuilder(baseurlNet, "lottery/user_lottery_stage.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setCache(false)
                .setListener(new LotteryCheckListener(this, checkLotteryHandler, finalHashId))
                .setNetResponse(checkLotteryHandler).build().execute();

    }


    final void showLotteryResult(CheckLotteryHandler checkLotteryHandler, String hashId) {
        String resultCode = checkLotteryHandler.getResponseData()
                .getResultData().getResult();
        String msg = checkLotteryHandler.getResponseData()
                .getResultData().getMessage();
        // Only result code 1 with no message goes on to read the lottery and address info; a
        // message or any other code falls through to the toasts below.
        if (TextUtils.isEmpty(msg) && resultCode.equals("1")) {
            LotteryAddressResponse checkResult = checkLotteryHandler
                    .getResponseData();
            if (checkResult != null) {
                LotteryInfo lotteryInfo = checkResult.getLotteryInfo();
                AddressListHandler.Adds addresses = checkResult.getAddressInfo();
                if (lotteryInfo != null) {
                    String allowJoin = lotteryInfo.getAllowJoin();
                    String result = lotteryInfo.getResult();
                    // allowJoin是否允许参与抽奖的标志位,校验合格后才传值给详情页
                    if (TextUtils.equals("1", allowJoin)
                            && (TextUtils.equals("ever_validated", result)
                            || TextUtils.equals("need_validation", result))) {
                        // For example, allowJoin 1 with result need_validation opens
                        // LotteryActivity with the lottery info, address list and hash id, while
                        // allowJoin 0 shows the lottery's own message instead. A null lotteryInfo
                        // shows nothing.
                        Intent intent = new Intent(context, LotteryActivity.class);
                        intent.putExtra("info", true);
                        intent.putExtra("lotteryInfo", lotteryInfo);
                        intent.putExtra("addressInfo", addresses);
                        intent.putExtra("hashid", hashId);
                        context.startActivity(intent);
                    } else {
                        final String unable = lotteryInfo.getMessage();
                        UiUtils.showToast(context, unable);
                    }
                }

            }

        } else {
            // A server message wins over the generic network-failure text.
            if (!TextUtils.isEmpty(msg)) {
                UiUtils.showToast(context,msg);
            } else {
                UiUtils.showToast(context,"请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
        }

    }
}
