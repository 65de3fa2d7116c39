package com.jm.android.jumeisdk;

import android.os.Handler;
import android.os.Looper;

/** The {@link LeakSafeHandler} under the name the delayed-message callers use. */
public class DelayedTaskRunner extends LeakSafeHandler {

    public DelayedTaskRunner() {
        super();
    }

    public DelayedTaskRunner(Handler.Callback callback) {
        super(callback);
    }

    public DelayedTaskRunner(Looper looper) {
        super(looper);
    }

    public DelayedTaskRunner(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
