/*
 * Closes the current screen when the user info bar is tapped, by finishing the bar's context.
 */
package com.jm.android.selrelor.social.views;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* userInfoBar的点击关闭当前页面
* */
@NBSInstrumented
class UserInfoCloseListener implements View.OnClickListener {
    final UserInfoBar userInfoBar;

    UserInfoCloseListener(UserInfoBar userInfoBar) {
        this.userInfoBar = userInfoBar;
    }

    /**
     * The bar's context must be an Activity, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((Activity) userInfoBar.context).finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
