/*
 * Click handler for the post-text action menu. pop_1 closes mBlogActionDialog and copies the post
 * text through copyBlogTxt, while pop_else only closes the dialog.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$42 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$42(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pop_1:
                this.activity.mBlogActionDialog.dismiss();
                this.activity.copyBlogTxt();
                break;
            case R.id.pop_else:
                this.activity.mBlogActionDialog.dismiss();
                break;
            // Ids other than pop_1 and pop_else leave mBlogActionDialog open.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
