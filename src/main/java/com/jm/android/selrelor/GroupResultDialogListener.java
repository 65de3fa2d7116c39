/*
 * Result-dialog listener for a group join. Its action routes to the URL held by the join handler
 * when one is present, and its cancel does nothing.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.CoutuanJoinHandler;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.GroupResultDialog;

class GroupResultDialogListener implements GroupResultDialog.ResultActionListener
{
    final GroupBuyActivity activity;
    final CoutuanJoinHandler handler;

    GroupResultDialogListener(GroupBuyActivity aty, CoutuanJoinHandler handler)
    {
        activity = aty;
        this.handler = handler;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAction() {
            // TextUtils.isEmpty treats both null and "" as empty, so neither case is routed.
            if (!TextUtils.isEmpty(this.handler.getUrl())) {
                UrlSchemeRouter.route(activity.mContext,this.handler.getUrl());
            }
    }
}
