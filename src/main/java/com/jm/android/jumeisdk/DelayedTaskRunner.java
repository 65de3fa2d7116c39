package com.jm.android.jumeisdk;

import android.os.Handler;

/** The main-thread {@link LeakSafeHandler} under the name the delayed-message callers use. */
public class DelayedTaskRunner extends LeakSafeHandler {

    public DelayedTaskRunner() {
        super();
    }

    public DelayedTaskRunner(Handler.Callback callback) {
        super(callback);
    }
}
