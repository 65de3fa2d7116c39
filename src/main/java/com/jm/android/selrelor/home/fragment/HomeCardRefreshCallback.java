/*
 * Bridges the pull-to-refresh view to the card fragment's presenter. A pull-down reloads the list
 * and logs a statistics event, while a load-more request asks the presenter for the next items.
 */
package com.jm.android.selrelor.home.fragment;

import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.HashMap;
import java.util.Map;

class HomeCardRefreshCallback extends XRefreshView.SimpleXRefreshListener {
        final HomeCardFragment fragment;
        final HomeActivity activity;

        HomeCardRefreshCallback(HomeCardFragment fragment, HomeActivity activity) {
            super();
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            SelrelorLogManager.getInstance().info(HomeCardFragment.TAG, "onRefresh方法调用了");

            // Both callbacks only log when the presenter is not yet set.
            if (fragment.presenter != null) {
                fragment.presenter.reload(true);
                Map<String, String> data = new HashMap<>();
                // The event records which page was pulled, under the key material_page, using the
                // fragment's pageFlag.
                data.put("material_page", fragment.pageFlag);
                StatUtils.onEvent("pull_down", data, activity);
            }
        }

        @Override
        public void onLoadMore(boolean isSilent) {
            // The silent flag is only logged; loadMore is called the same way whatever its value.
            SelrelorLogManager.getInstance().info(HomeCardFragment.TAG, "onLoadMore方法调用了,isSlience=" + isSilent);

            if (fragment.presenter != null) {
                fragment.presenter.loadMore();
            }
        }
    }
