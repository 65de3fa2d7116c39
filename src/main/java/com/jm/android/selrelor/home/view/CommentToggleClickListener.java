/*
 * Shows or hides a multi-item card's comment panel when it is tapped. The panel visibility, the
 * item's isCommentShow flag and the arrow drawable are kept in step, and the one-time comment hint
 * is cleared. The card then shows comments for the item and reports the toggle.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.handler.CommentHandler;
import com.selrelor.list.model.ModuleItemData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 展开/伸缩评论
 */
@NBSInstrumented
class CommentToggleClickListener implements View.OnClickListener {

    final HomeMultiItemCardView owner;
    final boolean expanded;
    final ModuleItemData item;
    final String pageFlag;

    CommentToggleClickListener(HomeMultiItemCardView owner, boolean expanded, ModuleItemData item, String pageFlag) {
        this.owner = owner;
        this.expanded = expanded;
        this.item = item;
        this.pageFlag = pageFlag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A listener built with expanded set to false ignores every tap.
        if (!expanded) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        CommentHandler commentHandler = CommentHandler.getInstance();

        // Nothing changes while the comment handler reports that comments are not shown.
        if (commentHandler.isShow()) {
            if (owner.mCommentPopupImageView.getVisibility() == View.VISIBLE) {
                owner.mCommentPopupImageView.setVisibility(View.GONE);
                // Hiding the hint also writes false to the remind preference, saved asynchronously
                // through apply.
                owner.prefs.edit().putBoolean("home_preference_comment_remind", false).apply();
            }

            // collapse is true when the panel was visible, and the new state is its inverse. For
            // example, a visible panel becomes GONE, isCommentShow becomes false and the down
            // arrow is shown.
            boolean collapse = owner.mCommentLayout.getVisibility() == View.VISIBLE;
            owner.mCommentLayout.setVisibility(collapse ? View.GONE : View.VISIBLE);
            item.isCommentShow = !collapse;
            owner.mArrowIcon.setImageResource(item.isCommentShow ? R.drawable.comment_arrow_up_for_home : R.drawable.comment_arrow_down_for_home);

            owner.showCommentView(item, commentHandler, pageFlag);

            owner.reportToggle(collapse);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
