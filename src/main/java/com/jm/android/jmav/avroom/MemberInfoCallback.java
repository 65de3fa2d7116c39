/*
 * Applies the anchor-info reply that MemberInfoLoader requests to the top panel. On success it
 * derives the followed flag and stores the attention value on the shared peer member. It then
 * updates the follow button and view and binds the remaining fields; errors and failures are only
 * logged.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class MemberInfoCallback extends ApiCallback {
    private final MemberInfoLoader loader;


    MemberInfoCallback(final MemberInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(RequestError requestError) {
        SelrelorLogManager.getInstance().info("getMemberInfo", "onError" + requestError.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        SelrelorLogManager.getInstance().info("getMemberInfo", "onFailed" + apiResponse.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {

        super.onSuccess(response);

        AnchorInfoRsp anchorInfoRsp = (AnchorInfoRsp) getRsp(response);

        // A null parsed reply leaves the panel and the peer member unchanged.
        if (anchorInfoRsp != null) {
            // Any value other than the string "0", including null, counts as followed; for example
            // "1" gives true and "0" gives false.
            loader.userCard.followed = !"0".equals(anchorInfoRsp.is_attention);
            // The raw attention string is also written to the shared peer member, so other readers
            // of VideoMemberRegistry see the same state.
            VideoMemberRegistry.peerMemberInfo.setIsAttention(anchorInfoRsp.is_attention);
            loader.userCard.followButton.applyStatus(anchorInfoRsp.is_attention);
            loader.userCard.updateFollowView(null, loader.userCard.followButton);
            loader.userCard.bindAnchorInfo(anchorInfoRsp);

            // The logged isliked value is the followed flag derived above, not a separate field of
            // the reply.
            SelrelorLogManager.getInstance().info("dlx_url", "onSuccess:"
                    +"follow_count="+anchorInfoRsp.follow_count
                    +",fans_count="+anchorInfoRsp.fans_count
                    +", isAttention="+anchorInfoRsp.is_attention
                    +",isliked="+loader.userCard.followed);
        }
    }
}
