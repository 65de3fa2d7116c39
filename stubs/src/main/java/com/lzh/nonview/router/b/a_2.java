// Stand-in for Router (com.lzh.nonview.router): runs route actions on the main thread.
package com.lzh.nonview.router.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class a_2 implements Executor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    }
}
