/*
 * Handler that, on message code 0, removes the IM message carried in msg.obj from the owning
 * GratuityView; other codes are ignored.
 */
package com.jm.android.jmav.views;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmim.msg.base.IM;

class GratuityHandler extends Handler {
    final GratuityView gratuityView;

    GratuityHandler(GratuityView gratuityView) {
        this.gratuityView = gratuityView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                // A non-null msg.obj must be an IM or this cast throws.
                gratuityView.removeItem((IM)msg.obj);
                break;
        }
    }
}
