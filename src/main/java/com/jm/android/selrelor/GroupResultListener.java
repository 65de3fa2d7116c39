/*
 * Handles the group result dialog buttons: confirm opens the group detail page at the join
 * handler's URL, and cancel has no effect.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.GroupResultDialog;

class GroupResultListener implements GroupResultDialog.ResultActionListener {

    final GroupDetailActivity activity;
    final CoutuanJoinHandler handler;

    GroupResultListener(GroupDetailActivity activity, CoutuanJoinHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // An empty or null URL makes confirm a no-op.
        if (!TextUtils.isEmpty(handler.getUrl())) {
            UrlSchemeRouter.openGroupDetail(activity.activityRef, handler.getUrl());
        }
    }
}
