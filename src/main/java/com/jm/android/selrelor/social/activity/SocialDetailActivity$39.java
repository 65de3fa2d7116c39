/*
 * Click handler for the other-user more-action menus. It first dismisses whichever of
 * mOtherMoreActionDialog and mOtherMoreActionAttentionedDialog exists. It then acts on the chosen
 * id: pop_1 rewards, pop_2 calls clickAttention, pop_3 starts chat, pop_4 reports and pop_else
 * cancels. The report and cancel choices each send a statistics event.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$39 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$39(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both dialogs are dismissed without checking which one was shown, so this one handler
        // serves either menu. The null checks cover a menu that was never built.
        if (this.activity.mOtherMoreActionDialog != null) {
            this.activity.mOtherMoreActionDialog.dismiss();
        }
        if (this.activity.mOtherMoreActionAttentionedDialog != null) {
            this.activity.mOtherMoreActionAttentionedDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.pop_1:
                this.activity.rewardApiAction();
                break;
            case R.id.pop_2:
                // When mUserInfoBar is null, pop_2 only closes the menu.
                if (this.activity.mUserInfoBar != null) {
                    this.activity.mUserInfoBar.clickAttention();
                }
                break;
            case R.id.pop_3:
                this.activity.startChat();
                break;
            case R.id.pop_4:
                // The occur event is sent before reporting. A null mToHandleComment reports the
                // whole post, and the selection is cleared afterwards, as in the comment pop-up.
                StatUtils.sendEvent(this.activity.mContext, "cm_click_report_occur");
                if (this.activity.mToHandleComment != null) {
                    this.activity.mReportController.reportComment(this.activity.mShowId, this.activity.mToHandleComment.id);
                } else {
                    this.activity.mReportController.reportPost(this.activity.mShowId);
                }
                this.activity.mToHandleComment = null;
                break;
            case R.id.pop_else:
                StatUtils.sendEvent(this.activity.mContext, "cm_click_report_cancel");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
