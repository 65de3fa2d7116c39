/*
 * Click listener for the interaction area tabs of the detail page. On a tap it reads the layout's
 * current tab and reports it to the layout's tab switch listener, if one is set.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* 图文详情页互动区tab点击事件
* */
@NBSInstrumented
class InteractiveClickListener implements View.OnClickListener {
    final SocialDetailInteractiveLayout interactiveLayout;

    InteractiveClickListener(SocialDetailInteractiveLayout layout) {
        this.interactiveLayout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clicked view is not passed on. Only the value getCurrentTab returns at click time is
        // passed.
        if (null != interactiveLayout.tabSwitchListener) {
            interactiveLayout.tabSwitchListener.onClick(interactiveLayout.getCurrentTab());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
