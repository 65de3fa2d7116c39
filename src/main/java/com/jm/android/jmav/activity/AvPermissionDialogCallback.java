/*
 * Opens a permission-gated product dialog when a recommendation is clicked and arranges the video
 * layout around it. It posts AvPreviewLayoutRunnable for 600 ms later, replaces any current
 * dialog, then picks XingdianDialog for permission 256L or StarShopDialog for 512L. An
 * AvDialogDismissListener undoes the layout when the dialog closes.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.dialog.StarShopDialog;
import com.jm.android.jmav.dialog.XingdianDialog;

class AvPermissionDialogCallback
        implements AvRoomOverlay.OnRecommendClickListener {
    final AvActivity activity;


    AvPermissionDialogCallback(AvActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRecommendClick() {
        // The runnable is posted before the dialog exists and reads currentDialog when it runs. If
        // no dialog is created below, the old one has already been dismissed and nulled, so the
        // runnable finds nothing showing.
        activity.handler2.postDelayed(new AvPreviewLayoutRunnable(this), 600L);
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
            activity.currentDialog = null;
        }
        // 256L is checked first, so a member holding both permissions gets XingdianDialog. A
        // member with neither gets no dialog and the method returns here.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(256L))
            activity.currentDialog = new XingdianDialog(activity, VideoMemberRegistry.peerMemberInfo.getUserId(), String.valueOf(RoomSession.pendingRoomState));
        else if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(512L))
            activity.currentDialog = new StarShopDialog(activity, VideoMemberRegistry.peerMemberInfo.getUserId(), String.valueOf(RoomSession.pendingRoomState), VideoMemberRegistry.selfMemberInfo.getShopCarNum());
        else
            return;

        // A failure inside show() is only printed, so the dismiss listener below is still
        // attached.
        try {
            activity.specialLayout.setVisibility(View.GONE);
            activity.currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.currentDialog.setOnDismissListener(new AvDialogDismissListener(this));
    }

}
