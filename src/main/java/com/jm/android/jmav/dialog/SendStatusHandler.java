/*
 * Dispatches red envelope dialog steps: 13 fetches a token and sends, 14 hides progress and
 * reports the phone-binding lookup failed, 15 hides progress and asks to bind a phone; returning
 * false lets Handler's own handleMessage run too.
 */
package com.jm.android.jmav.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendStatusHandler implements Handler.Callback {
    final RedEnvelopeDialog host;

    SendStatusHandler(RedEnvelopeDialog host) {
        this.host = host;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                host.fetchTokenAndSend();
                break;
            case 14:
                host.hideProgress();
                Toast.makeText(host.context, "获取绑定手机号状态失败", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                host.hideProgress();
                host.showBindPhoneAlert();
                break;
    }
            return false;
    }
}
