/*
 * Shows the header's topic list as a horizontal strip and reports the topics currently on screen
 * as view events. One HotRecommendAdapter is created per holder, on first bind, and reused. Each
 * bind reattaches it and replaces its labels with the header's topics.
 */
package com.jm.android.selrelor.social.index.viewholder;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.HorizontalListViewForClick;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.adapter.HotRecommendAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;

public class TopicsHolder extends SocialIndexItemBaseHolder {
    private static final String TAG = TopicsHolder.class.getSimpleName();

    /**
     * The strip's public mDisplayOffset and mRightViewIndex fields are read in onSABrowseEvent to
     * find which topics are visible.
     */
    HorizontalListViewForClick mSocialTopicsListView;
    HotRecommendAdapter mHotRecommendAdapter;

    public TopicsHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_index_topics);
        mSocialTopicsListView = itemView.findViewById(R.id.social_topics_listview);
    }

    @Override
    public void onBindView(int position) {
        // Nothing is bound when the view or the header's topics are missing.
        if (mSocialTopicsListView != null && mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.topics != null) {
            if (mHotRecommendAdapter == null) {
                mHotRecommendAdapter = new HotRecommendAdapter(mActivity);
            }
            mSocialTopicsListView.setAdapter(mHotRecommendAdapter);
            mHotRecommendAdapter.setLabels(mSocialIndexData.mSocialIndexHeaderRsp.topics);
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();

        if (mSocialIndexData.mSocialIndexHeaderRsp != null && mSocialIndexData.mSocialIndexHeaderRsp.topics != null) {
            // Reporting is skipped while either index is negative. Otherwise the indexes from
            // mDisplayOffset+1 up to, but not including, mRightViewIndex are sent; offset 0 and
            // right index 4 report topics 1, 2 and 3.
            if (mSocialTopicsListView.mRightViewIndex >= 0 && mSocialTopicsListView.mDisplayOffset >= 0) {
                for (int showIndex = mSocialTopicsListView.mDisplayOffset + 1; showIndex < mSocialTopicsListView.mRightViewIndex; showIndex++) {
                    // The tab code picks the source label, "community" or "live". Any other tab
                    // reports nothing.
                    if ("community".equals(getTabCode())) {
                        Statistics.trackEvent("view_material", HomeStatisticsParams.buildOperationParams(mSocialIndexData.mSocialIndexHeaderRsp.topics.get(showIndex), "community", showIndex), mContext);
                    } else if ("live_list".equals(getTabCode())) {
                        Statistics.trackEvent("view_material", HomeStatisticsParams.buildOperationParams(mSocialIndexData.mSocialIndexHeaderRsp.topics.get(showIndex), "live", showIndex), mActivity);
                    }
                }
            }

        }
    }
}
