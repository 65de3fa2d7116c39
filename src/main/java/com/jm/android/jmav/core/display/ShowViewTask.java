/*
 * Runnable that makes the pip view's VC layer visible and then reports success with 0 to the
 * result callback, if one was given.
 */
package com.jm.android.jmav.core.display;

import android.view.View;

import com.jm.android.jmav.core.display.base.AbsController;

class ShowViewTask implements Runnable {

    final PipPipe pip;

    final AbsController.ResultCallback callback;

    ShowViewTask(PipPipe pip, AbsController.ResultCallback callback) {
        this.pip = pip;
        this.callback = callback;
    }

    @Override
    public void run() {
        //显示avView
        pip.view.setVCLayerViewVisibility(View.VISIBLE);
        if(null != callback) {
            callback.onResult(0);
        }
    }
}
