/*
 * Handles a tap on a row of the post action menu built by SocialActionController.showActionMenu.
 * It closes the menu, sends a user who is not logged in to login, and otherwise maps the tapped
 * label to a controller action, using the post and user data captured when the menu was built.
 * Labels are matched as exact strings, so they must stay identical to the ones showActionMenu
 * adds.
 */
package com.jm.android.selrelor.social.action;


import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class GratuityRewardCallback implements AdapterView.OnItemClickListener {
    final SocialActionController controller;
    /**
     * The list passed to the menu dialog, so a tapped position indexes straight into it.
     */
    final List options;
    final String description;
    final String blogId;
    final SocialActionController.BlogActionListener callback;
    final String attentionStatus;
    final Object target;
    final Object user;
    
    GratuityRewardCallback(SocialActionController controller, List options, String description, String blogId, SocialActionController.BlogActionListener callback, String attentionStatus, Object target, Object user) {
        this.controller = controller;
        this.options = options;
        this.description = description;
        this.blogId = blogId;
        this.callback = callback;
        this.attentionStatus = attentionStatus;
        this.target = target;
        this.user = user;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Dismissed before the login check, so the menu closes on either path.
        controller.menuDialog.dismiss();
        // Without a login the choice is dropped, not replayed after login; the trace exit is
        // repeated because this path returns early.
        if (!LoginHelper.isLoggedIn(controller.activity)) {
            LoginHelper.login(controller.activity);
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        String title = "";
        
        // An out-of-range position leaves the title empty, which matches no case; the Cancel row,
        // 取消, has no case either.
        if (position >= 0 && position < options.size()) {
            title = (String) options.get(position);
        }
        
        switch (title) {
            case "编辑":
                // 5555 is the request code the editor's result returns with; onEditBlog fires
                // right after launch, before anything is saved.
                controller.openTxtContent(description, blogId, 5555);
                if (callback != null) {
                    callback.onEditBlog();
                }
                break;
            case "删除":
                controller.showDeleteDialog(blogId, callback);
                break;
            case "举报":
                controller.reportShowPost(blogId);
                break;
            case "关注":
            case "取消关注":
                controller.toggleAttention(target, user, callback);
                break;
            case "私信":
                controller.openChat(attentionStatus, target, user, callback);
                break;
        }
        
        NBSEventTraceEngine.onItemClickExit();
        
    }
}
