/*
 * Checks whether the signed-in user may join a lottery for an item and reacts to the answer.
 * `checkLottery` POSTs the item's hash id over HTTPS with caching off. One CheckLotteryHandler
 * instance both parses the reply and is read back in the listener. On success the presenter either
 * opens LotteryActivity with the lottery and address data or shows a toast. On failure or error it
 * shows a dialog with the handler's message, if there is one.
 */
package com.jm.android.selrelor.buy.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.CheckLotteryHandler;
import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

public class LotteryPresenter {

    private Context context;
    /**
     * Holds the most recent failure dialog; each failure replaces it with a new one.
     */
    private SelreLorDialog dialog;

    public LotteryPresenter(Context context) {
        this.context = context;
    }

    /**
     * A null item id makes this a no-op, with no tip or request.
     */
    public void checkLottery(final String itemId) {

        if (itemId != null) {
            if (!NetworkUtils2.isNetworkConnected(context)) {
                NetworkUtils2.showNetworkTip(context, false);
            } else {

                final CheckLotteryHandler checkLotteryHandler = new CheckLotteryHandler();
                // Forces HTTPS by rewriting the scheme of the default mobile API URL.
                String defaultUrl = ServerUrls.defaultMobileApiUrl.replace("http://", "https://");
                String api = "lottery/user_lottery_stage.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("hash_id", itemId);
                new ApiBuilder(defaultUrl, api)
                        .setMethodType(ApiTool.MethodType.POST)
                        .setParams(params)
                        .setUseCache(false)
                        .setListener(new ApiListener() {
                            @Override
                            public void onSuccess() {
                                // The context is cast to Activity, so it must be one; results
                                // arriving after the screen closes are dropped.
                                if (context == null || ((Activity) context).isFinishing()) {
                                    return;
                                }

                                handleLotteryResult(checkLotteryHandler, itemId);
                            }

                            @Override
                            public void onFail() {
                                String errMsg = checkLotteryHandler.getMessage();
                                if (!TextUtils.isEmpty(errMsg)) {
                                    // The dialog is built for each failure, so it shows the
                                    // current message.
                                    dialog = new SelreLorDialog(context, AppConstants.tipTitle, errMsg, "确定", null, null, null);
                                    dialog.show();
                                }
                            }

                            @Override
                            public void onError() {
                                // Handles transport errors the same way as server failures;
                                // nothing is shown when the handler has no message.
                                String errMsg = checkLotteryHandler.getMessage();
                                if (!TextUtils.isEmpty(errMsg)) {
                                    dialog = new SelreLorDialog(context, AppConstants.tipTitle, errMsg, "确定", null, null, null);
                                    dialog.show();
                                }
                            }
                        }).setNetResponse(checkLotteryHandler).build().signRequest();
            }
        }

    }

    /**
     * Reads result and message from the nested result data and treats a missing response or result
     * data as both null.
     */
    private void handleLotteryResult(CheckLotteryHandler checkLotteryHandler, final String itemId) {

        String result = null;
        String msgs = null;
        if (checkLotteryHandler.getResponseData() != null
                && checkLotteryHandler.getResponseData().getResultData() != null) {
            result = checkLotteryHandler.getResponseData().getResultData().getResult();
            msgs = checkLotteryHandler.getResponseData().getResultData().getMessage();
        }
        // Proceeds only for result "1" with no message; for example, result "1" with message
        // "full" goes to the message toast branch instead.
        if (TextUtils.isEmpty(msgs) && "1".equals(result)) {
            LotteryAddressResponse response = checkLotteryHandler.getResponseData();
            if (response != null) {
                LotteryInfo lotteryInfo = response.getLotteryInfo();
                AddressListHandler.Adds addressInfo = response.getAddressInfo();
                // A missing lottery info produces no feedback at all.
                if (lotteryInfo != null) {
                    String allowJoinStr = lotteryInfo.getAllowJoin();
                    String resultStr = lotteryInfo.getResult();
                    // Opens the lottery screen only when joining is allowed ("1") and the
                    // validation state is "ever_validated" or "need_validation"; any other
                    // combination toasts the lottery's own message.
                    if (TextUtils.equals("1", allowJoinStr)
                            && (TextUtils.equals("ever_validated", resultStr)
                            || TextUtils.equals("need_validation", resultStr))) {
                        Intent intent2 = new Intent(context, LotteryActivity.class);
                        intent2.putExtra("info", true);
                        intent2.putExtra("lotteryInfo", lotteryInfo);
                        intent2.putExtra("addressInfo", addressInfo);
                        intent2.putExtra("hashid", itemId);
                        context.startActivity(intent2);
                    } else {
                        String message = lotteryInfo.getMessage();
                        ToastUtils.showToast(context, message);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(msgs)) {
            ToastUtils.showToast(context, msgs);
        } else {
            // With neither a success result nor a message, a generic network failure text is
            // shown.
            ToastUtils.showToast(context, "请求数据失败.您的网络不给力呀，请稍后刷新！");
        }

    }

}
