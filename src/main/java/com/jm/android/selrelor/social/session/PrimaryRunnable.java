/*
 * Calls execute on the given job when an executor runs it; runInBackground submits it to the
 * current executor.
 */
package com.jm.android.selrelor.social.session;

import com.jm.android.jumeisdk.task.job.ImageLoadJob;

class PrimaryRunnable implements Runnable {
    final SocialManager manager;
    final ImageLoadJob callback;
    PrimaryRunnable(SocialManager _manager, ImageLoadJob _callback) {
        manager = _manager;
        callback = _callback;
    }

    @Override
    public void run() {
        callback.execute();
    }
}
