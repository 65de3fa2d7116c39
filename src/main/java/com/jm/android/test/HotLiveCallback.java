package com.jm.android.test;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.jumeisdk.http.ApiResponse;

/**
 * The hot-live page for the preview test: a reply with at least one live fills the list and
 * starts the preview of the first; an empty or failed reply leaves the screen empty.
 */
class HotLiveCallback extends ApiCallback {

    final LivePreviewTestActivity activity;

    HotLiveCallback(LivePreviewTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        SocialIndexLiveRsp rsp = (SocialIndexLiveRsp) getRsp(response);
        // showList plays entry 0, so it runs only when there is one.
        if (rsp != null && rsp.live_item != null && !rsp.live_item.isEmpty()) {
            activity.liveList = rsp.live_item;
            activity.showList();
        }
    }
}
