/*
 * Click handler for the comment pop-up. pop_1 deletes, pop_2 reports, pop_else cancels, and any
 * other id does nothing. The activity's mToHandleComment decides whether a report targets a
 * comment or the post.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$38 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$38(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pop_1:
                // The pop-up is dismissed before acting, so the menu is closed whatever delComment
                // then does.
                this.activity.commentPopWindowDismiss();
                this.activity.delComment();
                break;
            case R.id.pop_2:
                this.activity.commentPopWindowDismiss();
                // When no comment is selected, the report falls back to the post itself,
                // identified by mShowId. The selection is cleared after either kind of report.
                if (this.activity.mToHandleComment != null) {
                    this.activity.mReportController.reportComment(this.activity.mShowId, this.activity.mToHandleComment.id);
                } else {
                    this.activity.mReportController.reportPost(this.activity.mShowId);
                }
                this.activity.mToHandleComment = null;
                break;
            case R.id.pop_else:
                // Cancel clears both the selected comment and its view. The report branch clears
                // only mToHandleComment, and the delete branch clears neither here.
                this.activity.mToHandleComment = null;
                this.activity.mTohandleCommentView = null;
                this.activity.commentPopWindowDismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
