/*
 * Handles the reply to a reward ranking request for the total fragment, working on the fragment's
 * loading layout, list, emptyText view, page counter and rewardData. The loading layout is hidden
 * on every outcome. A reply with a non-empty tops list is bound and advances the page, while any
 * other reply shows emptyText on page 1 or ends the load-more on later pages.
 */
package com.jm.android.jmav.reward;

import android.view.View;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RewardRankTotalCallback extends ApiCallback {
    final RewardRankTotalFragment owner;

    RewardRankTotalCallback(RewardRankTotalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError e) {
        // Hide loading when error
        if (owner.loadingLayout.getVisibility() == View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        // Page 1 means nothing is listed yet, so emptyText is attached; later pages keep their
        // rows and only end loading with false.
        if (owner.page == 1) {
            owner.rewardList.setEmptyView(owner.emptyText);
        } else {
            owner.rewardList.onLoadFinished(false);
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);

        if (owner.loadingLayout.getVisibility() == View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.GONE);
        }

        if (owner.page == 1) {
            owner.rewardList.setEmptyView(owner.emptyText);
        } else {
            owner.rewardList.onLoadFinished(false);
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        if (owner.loadingLayout.getVisibility() == View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.GONE);
        }

        owner.rewardData = (RewardEntity) getRsp(response);
        // A null entity, null tops, null list or zero-size list all count as empty, so none of
        // them advance page.
        if (null == owner.rewardData || null == owner.rewardData.tops
                || null == owner.rewardData.tops.list
                || owner.rewardData.tops.list.size() <= 0) {
            if (owner.page == 1) {
                owner.rewardList.setEmptyView(owner.emptyText);
            } else {
                owner.rewardList.onLoadFinished(false);
            }
        } else {
            owner.bindRewards();
            // Advancing only after a bind means a page 2 that fails leaves page at 2.
            owner.page++;
        }
    }
}
