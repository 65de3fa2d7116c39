/*
 * Receiver that PipPipe registers while bound. When the screen turns off with the keyguard locked
 * (API 16 and up), it hides the floating window. When the user unlocks the device, it shows the
 * window again. Both go through setViewVisibility, which does nothing while unbound.
 */
package com.jm.android.jmav.core.display;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * 屏幕状态监听器
 */

class ScreenStateReceiver extends BroadcastReceiver {
    final PipPipe pipe;

    ScreenStateReceiver(PipPipe pipe) {
        this.pipe = pipe;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // Below Jelly Bean the window is left as it is on screen-off, because the keyguard
                // state is not checked there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && manager.isKeyguardLocked()) {
                    pipe.setViewVisibility(View.INVISIBLE);
                }
                break;
            case Intent.ACTION_USER_PRESENT:
                pipe.setViewVisibility(View.VISIBLE);
                break;
        }
    }
}
