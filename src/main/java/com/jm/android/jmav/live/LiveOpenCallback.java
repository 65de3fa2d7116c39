/*
 * Bridges a LiveManager result back to the pipe's start callback, recording the start parameters
 * on LiveEntrance only after a successful open.
 */
package com.jm.android.jmav.live;

import com.jm.android.jmav.core.live.LiveManager;
import com.selrelor.protocol.pipe.LivePipe;

class LiveOpenCallback implements LiveManager.LiveCallback {
    final LiveEntrance entrance;
    /**
     * May be null, in which case every result and finish event is dropped.
     */
    final LivePipe.StartLiveCallBack back;
    final LivePipe.LiveStartParam param;

    LiveOpenCallback(LiveEntrance entrance, LivePipe.StartLiveCallBack back, LivePipe.LiveStartParam param) {
        this.entrance = entrance;
        this.back = back;
        this.param = param;
    }

    /**
     * Success stores param as currentStartParam under the shared lock. Any nonzero code is reported as
     * 10. Without a callback, nothing is recorded.
     */
    @Override
    public void onResult(int code) {
        if (back != null) {
            if (code == 0) {
                if (param != null) {
                    synchronized (LiveEntrance.startLock) {
                        LiveEntrance.currentStartParam = param;
                    }
                }
                back.onSuccess();
            } else {
                back.onFailed(10);
            }
        }
    }

    /**
     * The end of the session is reported to the caller as a play error, not as a separate stop
     * event.
     */
    @Override
    public void onFinished() {
        if (back != null) {
            back.onPlayError();
        }
    }
}
