/*
 * Runs an InitTask for the given watch id and user id directly on the calling thread.
 */
package com.jm.android.watcher.trace;

import android.content.Context;

import com.jm.android.watcher.task.InitTask;

public class TaskLauncher {

    public static void launch(Context context, String watchId, String userId) {
        new InitTask(context, watchId, userId).run();
    }

}
