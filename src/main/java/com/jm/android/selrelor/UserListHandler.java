/*
 * Applies the results that UserListActivity's request callbacks post to its views, on the
 * handler's thread. Every message first cancels the progress dialog. Codes 4 to 6 come from the
 * recommended-users request, 1 to 3 from the keyword search, and 14 and 16 from follow and
 * unfollow, which update the stored state and then the visible rows. Any other code, such as 15 or
 * 17, only cancels the dialog.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserListHandler extends Handler {
    final UserListActivity activity;

    UserListHandler(UserListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.cancelProgressDialog();
        switch (message.what) {
            case 4:
                // Recommended users feed searchAdapter, which UserListSearchItemClickListener
                // reads with a one-row header offset.
                if (activity.recommendRsp != null && activity.recommendRsp.recommend != null) {

                    activity.titleBar.setVisibility(View.VISIBLE);
                    activity.searchAdapter.setData(activity.recommendRsp.recommend);
                    activity.searchUsers = activity.recommendRsp.recommend;
                } else {
                    activity.titleBar.setVisibility(View.GONE);
                }
                break;
            case 5:
                // On failure or error the title bar is hidden only when the list is empty, so a
                // list shown earlier stays visible.
                if (activity.searchAdapter.getCount() == 0) {
                    activity.titleBar.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (activity.searchAdapter.getCount() == 0) {
                    activity.titleBar.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (activity.searchRsp != null && activity.searchRsp.users != null) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.searchHead.setVisibility(View.VISIBLE);
                    // Search results feed recommendAdapter, which
                    // UserListRecommendItemClickListener reads without an offset.
                    activity.recommendAdapter.setData(activity.searchRsp.users);
                    activity.recommendUsers = activity.searchRsp.users;
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.searchHead.setVisibility(View.GONE);
                }
                // The result list scrolls back to the top after a search result, whether users
                // were found or not.
                activity.resultListView.setSelection(0);
                break;
            case 2:
                activity.searchHead.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.searchHead.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 14:
                activity.updateFollowStatus(message);
                activity.refreshFollowViews(message);
                break;
            case 16:
                activity.updateFollowStatus(message);
                activity.refreshFollowViews(message);
                break;
        }
    }
}
