/*
 * Handles the reply to a full refresh of LiveListActivity's live list. Errors, failures and empty
 * replies show the activity's empty view. A reply with items replaces liveList, shows the refresh
 * layout and hides the empty view. It also saves the reply's max into cursor. After the list is
 * rebuilt, it reports the new size to the list view and passes the page to handleLiveList.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.List;

class LiveListRefreshCallback extends com.jm.android.jmav.request.ApiCallback {
    final LiveListActivity activity;

    LiveListRefreshCallback(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestError requestError) {
        SelrelorLogManager.getInstance().info("LiveListActivity", "getLiveVideoList onError" + requestError.getErrorMessage());
        this.activity.showEmptyView();
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        SelrelorLogManager.getInstance().info("LiveListActivity", "getLiveVideoList onFailed");
        this.activity.showEmptyView();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        SocialIndexLiveRsp socialIndexLiveRsp = (SocialIndexLiveRsp) getRsp(apiResponse);
        if (socialIndexLiveRsp != null) {
            List<SocialIndexLiveRsp.LiveInfo> live_item = socialIndexLiveRsp.live_item;
            // Stored before the empty check, so an empty refresh still replaces the cursor.
            this.activity.cursor = socialIndexLiveRsp.max;
            // Unlike load-more, a non-null but empty list also counts as empty here.
            if (live_item == null || live_item.size() == 0) {
                this.activity.showEmptyView();
                // A pending jump target is still scrolled to even when nothing was loaded.
                if (this.activity.hasJumpUid) {
                    this.activity.scrollToJumpTarget();
                    return;
                }
                return;
            }
            this.activity.refreshLayout.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.liveList.clear();
            // Runs on a list that was just cleared, so it removes nothing; liveList ends up
            // holding exactly this page.
            this.activity.liveList.removeAll(live_item);
            this.activity.liveList.addAll(live_item);
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
            // The size read here equals the page size because the list was cleared before the
            // merge.
            this.activity.listView.onRefreshComplete(this.activity.liveList.size());
            this.activity.handleLiveList(live_item);
        }
    }
}
