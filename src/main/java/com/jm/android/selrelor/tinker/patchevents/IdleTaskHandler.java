/*
 * Idle handler that tells the host's PatchManager the message queue has gone idle; returning false
 * removes the handler after this one run.
 */
package com.jm.android.selrelor.tinker.patchevents;

import android.os.MessageQueue;

import com.jm.android.selrelor.tinker.util.PatchManager;

class IdleTaskHandler implements MessageQueue.IdleHandler {
    final private PatchHost owner;

    IdleTaskHandler(PatchHost host) {
        owner = host;
    }

    @Override
    public boolean queueIdle() {
        PatchManager.getInstance(owner.context).onIdle();
        return false;
    }
}
