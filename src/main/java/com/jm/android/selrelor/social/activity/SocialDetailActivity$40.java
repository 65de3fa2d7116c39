/*
 * Click handler for a one-action own-post menu. pop_1 closes mSelfMoreActionDialog and asks for
 * confirmation before deleting, pop_else only closes the menu, and other ids leave it open.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$40 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$40(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pop_1:
                this.activity.mSelfMoreActionDialog.dismiss();
                // The post is not deleted directly. alertCustomeDialog shows the prompt with a yes
                // button bound to SocialDetailActivity$40$1, which calls delBlog, and a no button
                // bound to the empty SocialDetailActivity$40$2.
                this.activity.alertCustomeDialog(this.activity, AppConstants.DIALOG_TITLE, "确定要删除帖子吗?", "是", new SocialDetailActivity$40$1(this), "否", new SocialDetailActivity$40$2(this));
                break;
            case R.id.pop_else:
                this.activity.mSelfMoreActionDialog.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
