package com.jm.android.watcher.task

import android.content.Context
import com.jm.android.watcher.model.WatcherModel
import com.jm.android.watcher.utils.FileSizeUtils

/**
 * Stores one business message as a BIZ watcher record (the Java UploadTask of this package uploads
 * the stored logs).
 */
class BizMsgTask(private val context: Context, private val message: String) : BaseTask() {
    /**
     * When FileSizeUtils reports too little storage, the message is dropped without being stored.
     */
    override fun doWork() {
        if (FileSizeUtils.hasEnoughStorage()) {
            val model = WatcherModel(context, message)
            model.store()
        }
    }

}
