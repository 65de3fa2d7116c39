/*
 * Handles the reply to MemberInfoDialog's member-info request. A non-null response becomes the
 * dialog's anchorInfo. It then drives the attention button, the followed flag and the bound views,
 * and an EventBus event carries the user id and attention value. Errors and failures are only
 * logged and leave the dialog unchanged.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.data.KeyValue2;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.SelrelorLogManager;

import org.greenrobot.eventbus.EventBus;

class MemberInfoCallback extends ApiCallback {

    final MemberInfoDialog owner;

    @Override
    public void onError(RequestError requestError) {
        SelrelorLogManager.getInstance().info("getMemberInfo", "onError" + requestError.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        // Logs the message from the response's default JSON data, and nothing in the dialog
        // changes.
        SelrelorLogManager.getInstance().info("getMemberInfo", "onFailed" + apiResponse.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        AnchorInfoRsp anchorInfoRsp = (AnchorInfoRsp) getRsp(apiResponse);
        // A null parsed response leaves every owner field as it was.
        if (anchorInfoRsp != null) {
            owner.anchorInfo = anchorInfoRsp;
            // The uid is overwritten with the requested id, so later readers of anchorInfo see the
            // id the dialog asked for.
            owner.anchorInfo.uid = owner.targetUserId;
            owner.attentionButton.applyStatus(owner.anchorInfo.is_attention);
            // Any value other than "0" counts as followed, null included. For example, "1" gives
            // true and "0" gives false.
            owner.followed = !"0".equals(owner.anchorInfo.is_attention);
            owner.bindAnchorInfo(owner.anchorInfo);
            // Posted after the views are bound, so subscribers get the same attention value that
            // the button shows.
            EventBus.getDefault().post(new KeyValue2(owner.targetUserId,
                    owner.anchorInfo.is_attention));
        }
    }

    MemberInfoCallback(MemberInfoDialog memberInfoDialog) {
        owner = memberInfoDialog;
    }
}
