/*
 * Wraps a Dispatchable so it can be posted as a Runnable. run calls task.execute on whichever
 * thread runs it.
 */
package com.jm.android.selrelor;

import com.jm.android.jumeisdk.task.TaskDispatcher;

class SecondCallRunnable implements Runnable {

    final SelreLorBaseActivity activity;
    final TaskDispatcher.Dispatchable task;
    SecondCallRunnable(SelreLorBaseActivity activity, TaskDispatcher.Dispatchable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.execute();
    }
}
