/*
 * Keeps the red packet accept dialog's visibility in step with its callbacks. A done result shows
 * the dialog, code 2 shows it, and any other code dismisses it.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.dialog.RedPacketAcceptDialog;

class DialogStateListener implements RedPacketAcceptDialog.AcceptCallback {
    final AvRoomOverlay callback;
    final RedPacketAcceptDialog dialog;

    DialogStateListener(AvRoomOverlay overlay, RedPacketAcceptDialog dialog) {
        this.callback = overlay;
        this.dialog = dialog;
    }

    @Override
    public void onDone(String desc, String id) {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public void onCode(int code) {
        if (code != 2) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
        // The isShowing checks mean repeated callbacks never call show or dismiss twice in a row.
        if (code == 2 && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
