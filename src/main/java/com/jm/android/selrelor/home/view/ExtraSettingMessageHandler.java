/*
 * Applies the outcome of an account-setting save to AppPreferences on this handler's thread;
 * ExtraSettingRequestListener posts 301 on success and 302 on a failed response or an error.
 */
package com.jm.android.selrelor.home.view;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.AppPreferences;

class ExtraSettingMessageHandler extends Handler {
    final CardExtraContentHandler owner;

    ExtraSettingMessageHandler(CardExtraContentHandler handler) {
        this.owner = handler;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // account setting saved
            case 301:
                // Success marks the dialog as opened and, when a handler is stored, saves the
                // baby-user flag as true only if is_baby_user equals "1"; any other value, null
                // included, saves false.
                AppPreferences.getInstance(this.owner.activity).setBabyUserDialogOpened(true);
                if (this.owner.extraSettingHandler != null) {
                    AppPreferences.getInstance(this.owner.activity).setBabyUser("1".equals(this.owner.extraSettingHandler.is_baby_user));
                }
                break;
            // account setting failed
            case 302:
                // Failure clears the opened flag, so showExtraContent may offer the dialog again
                // later.
                AppPreferences.getInstance(this.owner.activity).setBabyUserDialogOpened(false);
                break;
            default:
                break;
        }
    }
}
