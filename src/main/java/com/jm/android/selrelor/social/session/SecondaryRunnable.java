/*
 * Same wrapper as PrimaryRunnable, submitted by runInBackground only after it has replaced a
 * shut-down executor.
 */
package com.jm.android.selrelor.social.session;

import com.jm.android.jumeisdk.task.job.ImageLoadJob;

class SecondaryRunnable implements Runnable {
    final SocialManager manager;
    final ImageLoadJob callback;

    SecondaryRunnable(SocialManager _manager, ImageLoadJob _callback) {
        manager = _manager;
        callback = _callback;
    }

    @Override
    public void run() {
        callback.execute();
    }
}
