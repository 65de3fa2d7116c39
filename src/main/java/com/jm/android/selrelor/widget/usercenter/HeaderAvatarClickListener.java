/*
 * Click handler for the avatar in the user-center header: it only shows a short toast through the
 * header's activity, and the trace engine's enter and exit calls wrap it.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeaderAvatarClickListener implements View.OnClickListener {
    final MineHeaderLayout2 headerLayout;

    HeaderAvatarClickListener(MineHeaderLayout2 headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the handler body, so the trace engine sees the whole click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ToastUtils.makeToast(headerLayout.mActivity, "头像，去个人资料页面", Toast.LENGTH_SHORT).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
