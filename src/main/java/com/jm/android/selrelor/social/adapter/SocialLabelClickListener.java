/*
 * Click handler bound to one SocialLabel from CategoryGridAdapter; a click passes that label to
 * the adapter's listener through onItemClick and does nothing when no listener is set.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialLabelClickListener implements View.OnClickListener {
    final CategoryGridAdapter host;
    /**
     * The label is fixed at construction, so a view showing a different label needs a new listener
     * instance.
     */
    final SocialLabel label;

    SocialLabelClickListener(CategoryGridAdapter categoryGridAdapter, SocialLabel socialLabel) {
        host = categoryGridAdapter;
        label = socialLabel;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (host.listener != null) {
            host.listener.onItemClick(label);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
