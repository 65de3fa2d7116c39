package com.jm.android.jumeisdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that is never bound to the creating thread's implicit looper by accident: without a
 * looper it uses the main one. Messages go to the callback when one is given.
 */
public class LeakSafeHandler extends Handler {

    public LeakSafeHandler() {
        super(Looper.getMainLooper());
    }

    public LeakSafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public LeakSafeHandler(Looper looper) {
        super(looper);
    }

    public LeakSafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
