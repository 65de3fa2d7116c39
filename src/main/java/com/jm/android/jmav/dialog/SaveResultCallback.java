/*
 * Receives the token from the bind phone dialog, caches it in RewardPrefs and then sends the red
 * packet with it. Cancelling does nothing.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.social.RewardPrefs;

class SaveResultCallback implements BindPhoneDialog.BindPhoneListener {

    final RedEnvelopeDialog dialog;

    SaveResultCallback(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTokenReady(String geeToken) {
        RewardPrefs.getInstance(dialog.activity).setToken(geeToken);
        dialog.sendRedPacket(geeToken);
    }

    @Override
    public void onCancel() {

    }
}
