package com.jm.android.jmav.core.display;

import com.jm.android.jmav.core.display.base.AbsController;
import com.jm.android.jmav.core.control.PlayerControl;

class PreviewReadyCallback implements PlayerControl.ResultCallback {
    final PipPipe pip;
    final AbsController.ResultCallback callback;

    PreviewReadyCallback(PipPipe pip, AbsController.ResultCallback callback) {
        this.pip = pip;
        this.callback = callback;
    }

    /**
     * Ignores success and code, so pip.removeViewDelayed runs even when the result reports failure.
     */
    @Override
    public void onResult(boolean success, int code) {
        pip.removeViewDelayed(callback);
    }
}
