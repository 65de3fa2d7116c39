/*
 * Handles GratuityView messages: what 0 carries an IM in obj, which is passed to removeItem;
 * returning false lets the Handler's own handleMessage also run.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmim.msg.base.IM;

class GratuityHandlerCallback implements Handler.Callback {
    final GratuityView owner;

    GratuityHandlerCallback(GratuityView owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                IM im = (IM) msg.obj;
                owner.removeItem(im);
                break;
        }
        return false;
    }
}
