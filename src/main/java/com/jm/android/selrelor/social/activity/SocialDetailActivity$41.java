/*
 * Click handler for an own-post menu with edit and delete. pop_1 goes to text editing through
 * goTxtEdit, pop_2 confirms and then deletes, and pop_else only closes the menu. Each of these
 * three dismisses mSelfMoreActionDialog first; other ids leave it open.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$41 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$41(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pop_1:
                this.activity.mSelfMoreActionDialog.dismiss();
                this.activity.goTxtEdit();
                break;
            case R.id.pop_2:
                this.activity.mSelfMoreActionDialog.dismiss();
                // Deletion goes through the alertCustomeDialog prompt. Its yes button,
                // SocialDetailActivity$41$1, calls delBlog, and its no button,
                // SocialDetailActivity$41$2, does nothing.
                this.activity.alertCustomeDialog(this.activity, AppConstants.DIALOG_TITLE, "确定要删除帖子吗?", "是", new SocialDetailActivity$41$1(this), "否", new SocialDetailActivity$41$2(this));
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
