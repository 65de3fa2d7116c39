/*
 * Undoes what the preview layout set up once the permission-gated dialog closes. It restores the
 * special banner when the session values allow it, unregisters the dialog from EventBus and
 * notifies the IM, room and danmu controllers. It then clears every view rect and puts display and
 * client mode back to 0, reversing the mode 4 applied by AvPreviewLayoutRunnable.
 */
package com.jm.android.jmav.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;

import org.greenrobot.eventbus.EventBus;

class AvDialogDismissListener implements DialogInterface.OnDismissListener {
    final AvPermissionDialogCallback parent;


    AvDialogDismissListener(AvPermissionDialogCallback avPermissionDialogCallback) {
        parent = avPermissionDialogCallback;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The banner returns only when appVersion and roomTitle are both non-empty and neither
        // equals "-1".
        if (!TextUtils.isEmpty(RoomSession.appVersion) && !TextUtils.isEmpty(RoomSession.roomTitle) && !TextUtils.equals(RoomSession.appVersion, "-1") && !TextUtils.equals(RoomSession.roomTitle, "-1"))
            parent.activity.showSpecialBanner();
        EventBus.getDefault().unregister(parent.activity.currentDialog);
        parent.activity.imController.onDialogDismissed();
        parent.activity.roomController.onDialogDismissed();
        parent.activity.danmuManager.onDialogDismissed();
        // Passing null rects and mode 0 reverses the centred preview layout. refreshLayout comes
        // last so all the settings apply together.
        parent.activity.avView.setPrimaryRects((Rect) null, (Rect) null);
        parent.activity.avView.setSecondaryRects(null, null);
        parent.activity.avView.setDisplayMode(0);
        parent.activity.avView.setClientMode(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), 0);
        parent.activity.avView.refreshLayout();
    }

}
