// Stand-in for WeakHandler (obfuscated com.b.a.a.a_2): a Handler wrapper owned by its user, with the posting and message calls the callers use.
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private final Handler handler;

    public a_2() {
        handler = new Handler();
    }

    public a_2(Handler.Callback callback) {
        handler = new Handler(callback);
    }

    public a_2(Looper looper, Handler.Callback callback) {
        handler = new Handler(looper, callback);
    }

    /** Posts the runnable. */
    public boolean a(Runnable r) {
        return handler.post(r);
    }

    /** Sends an empty message. */
    public boolean a(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean a(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Removes the callbacks and messages whose token is the given object (all for null). */
    public void a(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public void b(int what) {
        handler.removeMessages(what);
    }

    public boolean c(int what) {
        return handler.hasMessages(what);
    }
}
