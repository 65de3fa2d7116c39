package com.jm.android.watcher.crash

import android.content.Context
import com.jm.android.watcher.task.UploadTask

object Dispatcher {

    /**
     * Wraps msg in a new UploadTask and calls its run() directly from the caller.
     */
    fun execute2(context: Context, msg: String) {
        val uTask = UploadTask(context, msg)
        uTask.run()

    }
}
