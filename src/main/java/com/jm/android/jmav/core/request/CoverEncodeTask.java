/*
 * Runnable that reports a cover-image encode failure by logging event 1, status -1, through the
 * controller's eventCallback.
 */
package com.jm.android.jmav.core.request;

/**
 * 直播封面图编码错误回调
 */
class CoverEncodeTask implements  Runnable{

    final AbsRoomRequest controller;

    CoverEncodeTask(AbsRoomRequest controller){
        this.controller=controller;
    }
    @Override
    public void run() {
        controller.eventCallback.logEvent(1, -1, null, ("requestUploadHostCover encode exception"));
    }
}
