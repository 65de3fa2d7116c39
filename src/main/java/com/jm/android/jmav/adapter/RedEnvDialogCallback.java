/*
 * Receives the outcome of a red-packet claim, writes it back into the clicked item, and then
 * refreshes the adapter so the list redraws.
 */
package com.jm.android.jmav.adapter;

import com.jm.android.jmav.dialog.RedPacketAcceptDialog;

class RedEnvDialogCallback implements RedPacketAcceptDialog.AcceptCallback {

    final RedEnvClickListener clickListener;
    final RedPacketAcceptDialog dialog;

    RedEnvDialogCallback(RedEnvClickListener clickListener, RedPacketAcceptDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onDone(String remainCount, String csrfToken) {
        clickListener.item.status = "2";
        clickListener.item.remain = remainCount;
        clickListener.adapter.notifyDataSetChanged();
        // On the direct-claim path the dialog was never shown, so it appears here only after a
        // successful claim.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCode(int code) {
        // Only code 1 changes state, marking the packet empty with zero remaining; any other code
        // leaves the item unchanged.
        if (code == 1) {
            // 红包已经被抢光
            clickListener.item.status = "1";
            clickListener.item.remain = "0";
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
