/*
 * Handles the reply to a load-more request for LiveListActivity's live list. On error or failure
 * it ends the load-more. On success it stores the reply's max as the activity's cursor and merges
 * the new items into liveList. Items already present, as judged by LiveInfo.equals, are removed
 * and then re-appended rather than appearing twice. On a final page with a jump target pending,
 * the list scrolls to that target.
 */
package com.jm.android.jmav.activity;

import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.List;

class LiveListLoadMoreCallback extends com.jm.android.jmav.request.ApiCallback {
    final LiveListActivity activity;

    LiveListLoadMoreCallback(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestError requestError) {
        SelrelorLogManager.getInstance().info("LiveListActivity", "addLiveVideoList onError" + requestError.getErrorMessage());
        // Reports completion with false, the same value used when the server says there is no next
        // page.
        this.activity.listView.onLoadMoreComplete(false);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        SelrelorLogManager.getInstance().info("LiveListActivity", "addLiveVideoList onFailed");
        this.activity.listView.onLoadMoreComplete(false);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        SocialIndexLiveRsp socialIndexLiveRsp = (SocialIndexLiveRsp) getRsp(apiResponse);
        if (socialIndexLiveRsp != null) {
            List<SocialIndexLiveRsp.LiveInfo> live_item = socialIndexLiveRsp.live_item;
            // The cursor is stored before the null check, so even a reply without items updates
            // it.
            this.activity.cursor = socialIndexLiveRsp.max;
            // A reply without items ends load-more here. Any page with items is merged, including
            // the final one.
            if (live_item == null) {
                this.activity.listView.onLoadMoreComplete(false);
                if (this.activity.hasJumpUid) {
                    this.activity.scrollToJumpTarget();
                    return;
                }
                return;
            }
            // removeAll followed by addAll moves an item that is already listed to the end: list
            // [A,B,C] plus page [B,D] gives [A,C,B,D].
            this.activity.liveList.removeAll(live_item);
            this.activity.liveList.addAll(live_item);
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
            // Passes true only while haveNextPage is "1".
            this.activity.listView.onLoadMoreComplete("1".equals(socialIndexLiveRsp.haveNextPage));
            if ("1".equals(socialIndexLiveRsp.haveNextPage)) {
                // Only pages that announce a next page go to handleLiveList. The final page
                // instead triggers the pending jump scroll when hasJumpUid is set.
                this.activity.handleLiveList(live_item);
            } else if (this.activity.hasJumpUid) {
                this.activity.scrollToJumpTarget();
            }
        }
    }
}
