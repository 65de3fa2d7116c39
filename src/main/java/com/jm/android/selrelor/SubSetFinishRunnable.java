/*
 * Finishes the activity held by the SubSetHandler; it is posted 2000 ms after a successful bind.
 */
package com.jm.android.selrelor;

class SubSetFinishRunnable implements Runnable {
    final SubSetHandler handler;

    SubSetFinishRunnable(SubSetHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
