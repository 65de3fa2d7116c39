/*
 * Forwards each action chosen on a member card, with its MemberInfo, unchanged to
 * AvActivity.handleMemberAction, which does all the handling.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.controller.MemberCardController;
import com.jm.android.jmav.entity.MemberInfo;

class MemberInfoListener implements MemberCardController.MemberActionCallback {

    final AvActivity activity;

    MemberInfoListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberAction(String action, MemberInfo memberInfo) {
        activity.handleMemberAction(action, memberInfo);
    }

}
