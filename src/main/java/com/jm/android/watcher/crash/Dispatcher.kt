package com.jm.android.watcher.crash

import android.content.Context
import com.jm.android.watcher.task.BizMsgTask

object Dispatcher {

    /**
     * Wraps msg in a new BizMsgTask and calls its run() directly from the caller.
     */
    fun execute2(context: Context, msg: String) {
        val uTask = BizMsgTask(context, msg)
        uTask.run()

    }
}
