/*
 * Renders a card that lists several live rooms carried by one attention-list item. onBindView
 * clears the container, wires the "more" link to the activity, then inflates one live bar row per
 * entry in live_infoes. Each row is bound by an AttentionLiveBarHolder whose convertLiveInfo reads
 * from that card's list instead of the post list.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.AttentionBaseHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AttentionLiveRecommendCardHolder extends AttentionBaseHolder {
    LinearLayout mRecommendContainer;
    TextView     mLiveRecommendMore;

    public AttentionLiveRecommendCardHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_live_recommend_card);

        mRecommendContainer = (LinearLayout) itemView.findViewById(R.id.recommend_container);
        mLiveRecommendMore = (TextView) itemView.findViewById(R.id.live_recommend_more);
    }

    @Override
    public void onBindView(int position) {
        // The size check keeps position inside the list; when it fails nothing is rebound and the
        // container keeps its previous rows.
        if(mSocialIndexData.mSocialPostsRsp != null && mSocialIndexData.mSocialPostsRsp.socialPostList != null && mSocialIndexData.mSocialPostsRsp.socialPostList.size() > position){
            final List<SocialPostsRsp.LiveInfoEntity> liveInfos = mSocialIndexData.mSocialPostsRsp.socialPostList.get(position).live_infoes;

            // Recycled holders still hold the rows of the last bind; clearing first stops rows
            // from piling up.
            mRecommendContainer.removeAllViews();
            mLiveRecommendMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mActivity.onClickLiveMore();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A null or empty list leaves the card with only its header and "more" link.
            if (liveInfos != null && liveInfos.size() != 0) {
                for (int i = 0; i < liveInfos.size(); i++) {
                    // Inflated with no parent and then added, so each entry gets its own row view.
                    View convertView = View.inflate(mActivity, R.layout.social_list_item_live_bar, null);
                    mRecommendContainer.addView(convertView);

                    // The override swaps the data source to liveInfos, letting the index select a
                    // room within this card.
                    AttentionLiveBarHolder liveBarHolder = new AttentionLiveBarHolder(mAdapter,convertView) {
                        @Override
                        protected LiveBarInfo convertLiveInfo(int position) {
                            return convert(liveInfos.get(position), position);
                        }
                    };
                    // Passes the in-card index, so the rows' position values are "0", "1", "2" and
                    // so on, not the list position of the card.
                    liveBarHolder.onBindView(i);
                }
            }
        }

    }
}
