/*
 * Turns the four result codes posted by IntervalTimeCallback and RewardTokenCallback into UI
 * changes on the dialog. The callbacks store countdownTime or token on the dialog before posting,
 * so each case reads dialog fields rather than the message contents.
 */
package com.jm.android.jmav.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BindPhoneMessageHandler implements Handler.Callback {
    final BindPhoneDialog dialog;

    BindPhoneMessageHandler(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // requesting the verification code failed
            case 17: {
                dialog.getCodeButton.setClickable(true);
                Toast.makeText(dialog.getContext(), "获取验证码失败", Toast.LENGTH_LONG).show();
                break;
            }
            // countdown time received, start the resend countdown
            case 16: {
                // Reached only after a successful code request; the timer constructor right after
                // this disables the button again until the countdown finishes.
                dialog.getCodeButton.setClickable(true);
                dialog.new CodeCountDownTimer(dialog.countdownTime * 1000, 1000).start();
                break;
            }
            // code verified, token available
            case 18: {
                // The dialog is closed before the listener gets the token, and the submit lock is
                // released afterwards.
                dialog.dismiss();
                if (dialog.listener != null)
                    dialog.listener.onTokenReady(dialog.token);

                dialog.submitButton.setClickable(true);
                break;
            }
            // code verification failed
            case 19: {
                Toast.makeText(dialog.getContext(), "验证失败", Toast.LENGTH_LONG).show();
                dialog.submitButton.setClickable(true);
                break;
            }
        }
        return false;
    }
}
