/*
 * Dispatches clicks on the group-buy page's main and home buttons. The main button's action
 * string, matched case-insensitively, decides the path: "join" joins the group, "jump_url" routes
 * to its URL and turns off the page refresh. The home button always routes to its own URL.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupBuyButtonClickListener implements View.OnClickListener{

    final GroupBuyActivity activity;

    GroupBuyButtonClickListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.ct_main_button:
                // statusHandler may be null before the status is loaded. In that case the button
                // data is treated as absent and the click does nothing.
                CoutuanStatusHandler.MainButton main_button = activity.statusHandler != null
                        ? activity.statusHandler.getMain_button() : null;
                if (activity.statusHandler == null || main_button == null)
                    break;
                if ("join".equalsIgnoreCase(main_button.getAction())) {
                    activity.joinGroup();
                } else if ("jump_url".equalsIgnoreCase(main_button.getAction())) {
                    UrlSchemeRouter.route(activity.getActivity(), main_button.getJump_url());
                    // Refresh is switched off only after routing for a jump, not for a join.
                    activity.setNeedRefresh(false);
                }

                break;
            // This case does nothing when statusHandler or its home button data is missing. Clicks
            // on other view ids fall through without action.
            case R.id.ct_home_button:
                if (activity.statusHandler != null && activity.statusHandler.getHome_button() != null)
                    UrlSchemeRouter.route(activity.getActivity(), activity.statusHandler.getHome_button().getJump_url());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
