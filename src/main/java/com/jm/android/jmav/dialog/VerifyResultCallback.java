/*
 * Handles the Geetest verification outcome for the red envelope dialog, whose window is made
 * visible again in all three callbacks. A token is cached in RewardPrefs and passed to
 * sendRedPacket. Dismissal and error show the same failure toast.
 */
package com.jm.android.jmav.dialog;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.avroom.GeetestVerifier;
import com.jm.android.jmav.social.RewardPrefs;

class VerifyResultCallback implements GeetestVerifier.VerifyCallback {

    final RedEnvelopeDialog dialog;

    VerifyResultCallback(RedEnvelopeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        // Makes the dialog visible again when verification closes. onError does too.
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        // Closing verification without a token counts as a failure.
        Toast.makeText(dialog.context, "验证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        Toast.makeText(dialog.context, "验证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onToken(String token) {
        // The null checks let the token still be used even if the dialog has no window or decor
        // view.
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        RewardPrefs.getInstance(dialog.activity).setToken(token);
        // The token is cached before sending, the same order SaveResultCallback uses on the bind
        // phone path.
        dialog.sendRedPacket(token);
    }
}
