/*
 * Result-dialog listener whose action button retries joining the group. Cancel does nothing.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.views.GroupResultDialog;

class GroupResultDialogRetryListener implements GroupResultDialog.ResultActionListener {
    final GroupBuyActivity activity;

    GroupResultDialogRetryListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAction() {
        activity.joinGroup();

    }
}
