/*
 * Handles the reply to a reward ranking request for the today fragment, sharing that fragment's
 * loading layout, list, empty view, page counter and rewardData. Every outcome hides the loading
 * layout first. If a reply has a non-empty tops list, it is bound and the page counter moves
 * forward. If a reply fails or has no rows, the handling depends on whether page 1 was being
 * fetched.
 */
package com.jm.android.jmav.reward;

import android.view.View;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RewardRankTodayCallback extends ApiCallback {
    final RewardRankTodayFragment owner;

    RewardRankTodayCallback(RewardRankTodayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError e) {
        // Hide loading when error
        if (owner.loadingLayout.getVisibility() == View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        // On page 1 no rows are showing yet, so the empty view is attached; on later pages the
        // rows already loaded stay and the list only gets onLoadFinished(false).
        if (owner.page == 1) {
            owner.rewardList.setEmptyView(owner.emptyView);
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
            owner.rewardList.setEmptyView(owner.emptyView);
        } else {
            owner.rewardList.onLoadFinished(false);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        // Hide loading
        if (owner.loadingLayout.getVisibility() == View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.GONE);
        }

        // The parsed entity replaces the fragment's earlier one even when it is null or has no
        // rows.
        owner.rewardData = (RewardEntity) getRsp(response);

        if (null != owner.rewardData) {
            if (null != owner.rewardData) {
                if (null == owner.rewardData.tops || null == owner.rewardData.tops.list
                        || owner.rewardData.tops.list.size() <= 0) {
                    if (owner.page == 1) {
                        owner.rewardList.setEmptyView(owner.emptyView);
                    } else {
                        owner.rewardList.onLoadFinished(false);
                    }
                } else {
                    owner.bindRewards();
                    // Page only grows after rows were bound, so errors and empty replies leave it
                    // as it was; for example, a successful page 1 makes it 2.
                    owner.page++;
                }
            }
        }
    }
}
