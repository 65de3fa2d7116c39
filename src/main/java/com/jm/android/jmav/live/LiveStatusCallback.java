/*
 * Handles the reply to a live-status request by choosing what the user sees next. It reads a
 * UgcInfoRsp out of the request's FastJson handler and branches on liveUgc.bStatus, either opening
 * the release-live screen or an auth dialog, with a toast for status "100". Failures and errors
 * are only passed on to the ApiCallback base.
 */
package com.jm.android.jmav.live;

import android.text.TextUtils;

import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.dialog.AuthDialog;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.JsonDataHandler;
import com.jm.android.jumeisdk.http.RequestError;

class LiveStatusCallback extends ApiCallback {
    final LiveEntrance host;

    LiveStatusCallback(LiveEntrance entrance) {
        host = entrance;
    }

    @Override
    public void onFailed(final ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
    }

    @Override
    public void onSuccess(final ApiResponse response) {
        super.onSuccess(response);
        JsonDataHandler jsonHandler = response.getRequestParams().getDefaultJsonData();
        if (jsonHandler instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler handler = (FastJsonCommonHandler) jsonHandler;
            if (handler.getData() instanceof UgcInfoRsp) {
                UgcInfoRsp ugcInfoRsp = (UgcInfoRsp) handler.getData();
                // Nothing happens unless liveUgc exists and its status string is non-empty, even
                // though the first three branches test bStatus; other bStatus values whose status
                // is not "100" do nothing.
                if (ugcInfoRsp.liveUgc != null &&
                    !TextUtils.isEmpty(ugcInfoRsp.liveUgc.status)) {

                    // bStatus 1 and 2 build the same ReleaseParam from the response (cover,
                    // topics, agreement URL and SDK types) and differ only in needAgreement: false
                    // for 1 and true for 2.
                    if (ugcInfoRsp.liveUgc.bStatus == 1) {
                        ReleaseLiveActivity.ReleaseParam param = new ReleaseLiveActivity.ReleaseParam();
                        param.needAgreement = false;
                        param.coverUrl = ugcInfoRsp.liveCover;
                        param.topics = ugcInfoRsp.topicList;
                        param.protocolUrl = ugcInfoRsp.agreementUrl;
                        param.sdkInfos = ugcInfoRsp.sdkTypes;
                        LiveEntrance.openReleaseLive(host.context, param);
                    } else if (ugcInfoRsp.liveUgc.bStatus == 3) {
                        if (!TextUtils.isEmpty(ugcInfoRsp.liveUgc.authUrl)) {
                            AuthDialog authDialog = new AuthDialog(host.context, ugcInfoRsp.liveUgc.authUrl);
                            authDialog.show();
                        } else {
                            ToastHelper.showToast(host.context, "认证地址不能为空");
                        }
                    } else if (ugcInfoRsp.liveUgc.bStatus == 2) {
                        ReleaseLiveActivity.ReleaseParam param = new ReleaseLiveActivity.ReleaseParam();
                        param.needAgreement = true;
                        param.coverUrl = ugcInfoRsp.liveCover;
                        param.topics = ugcInfoRsp.topicList;
                        param.protocolUrl = ugcInfoRsp.agreementUrl;
                        param.sdkInfos = ugcInfoRsp.sdkTypes;
                        LiveEntrance.openReleaseLive(host.context, param);
                    } else if (ugcInfoRsp.liveUgc.status.equalsIgnoreCase("100")) {
                        //当前还没有直播权限
                        ToastHelper.showToast(host.context, "您目前还没有直播权限!");
                    }
                }
            }
        }
    }

}
