/*
 * Renders the live list's footer row, which opens LiveMoreActivity on click and shows the
 * response's notHotText when one is present. The browse event logs the same live-list page
 * parameters as the click.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.activity.LiveMoreActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.LiveBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveFindMoreHolder extends LiveBaseHolder {

    public LiveFindMoreHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_live_more);
    }

    @Override
    public void onBindView(int position) {
        // The click logs the more-live event, starts LiveMoreActivity, then logs a click with the
        // live-list page parameters; the listener is replaced on every bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Statistics.trackEventWithAbTest("c_event_more_normallive", "c_page_live_list", System.currentTimeMillis(), "", "");

                Intent intent = new Intent(mActivity, LiveMoreActivity.class);
                mActivity.startActivity(intent);

                Statistics.trackClick("click_material", HomeStatisticsParams.buildLiveListPageParams(), mActivity);

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Without a response or with empty notHotText the footer keeps the layout's own text or
        // whatever an earlier bind set.
        if (mSocialIndexData.mSocialIndexLiveRsp != null && !TextUtils.isEmpty(mSocialIndexData.mSocialIndexLiveRsp.notHotText)) {
            ((TextView) itemView.findViewById(R.id.text_list_footer)).setText(mSocialIndexData.mSocialIndexLiveRsp.notHotText);
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        // The view is reported only once live data has loaded, though the parameters themselves do
        // not depend on it.
        if (mSocialIndexData.mSocialIndexLiveRsp != null) {
            Statistics.trackView("view_material", HomeStatisticsParams.buildLiveListPageParams(), mActivity);
        }
    }
}
