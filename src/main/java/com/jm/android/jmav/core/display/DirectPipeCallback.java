/*
 * Bind callback that DirectPipeHandler passes to DirectPipe.bindView. Whatever the result code, it
 * makes the freshly bound window invisible through the pipe.
 */
package com.jm.android.jmav.core.display;

import android.view.View;

import com.jm.android.jmav.core.display.base.AbsController;

class DirectPipeCallback implements AbsController.ResultCallback {

    final DirectPipeHandler handler;

    DirectPipeCallback(DirectPipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int resultCode) {
        handler.pipe.setViewVisibility(View.INVISIBLE);
    }
}
