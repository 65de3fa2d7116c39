/*
 * Carries a config response onto a new thread, where it calls handleHotPatch2 on the manager held
 * by the callback.
 */
package com.jm.android.selrelor.tinker.app;

import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;

class HotPatchRunnable implements Runnable {
    final HotPatchCallback callback;
    final HotPatchConfigRsp rsp;

    HotPatchRunnable(HotPatchCallback cb, HotPatchConfigRsp r) {
        callback = cb;
        rsp = r;
    }

    public void run() {
        callback.owner.handleHotPatch2(rsp);
    }
}
