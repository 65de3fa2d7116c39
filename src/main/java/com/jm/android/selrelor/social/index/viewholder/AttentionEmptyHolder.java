/*
 * Shows the empty-state row of the attention list, whose reload button asks the second navigation
 * controller to refresh the currently selected menu.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.view.View;
import android.widget.Button;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.SecondNavigationController;
import com.jm.android.selrelor.social.index.viewholder.base.AttentionBaseHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AttentionEmptyHolder extends AttentionBaseHolder{
    private Button mReloadBtn;

    public AttentionEmptyHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_attention_empty);
        mReloadBtn = (Button) itemView.findViewById(R.id.social_post_reload_btn);
    }

    @Override
    public void onBindView(int position) {
        // A new listener is set on every bind and replaces the one from the previous bind, so a
        // recycled holder never keeps a stale handler.
        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The enter and exit calls bracket the click handling, and the tracking call after
                // them reports the click to analytics.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                SecondNavigationController secondNavigationController = getSecondNavigationController();
                // With no controller available the tap only produces the tracking calls and
                // reloads nothing.
                if (secondNavigationController != null) {
                    secondNavigationController.refreshCurrentMenu();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
