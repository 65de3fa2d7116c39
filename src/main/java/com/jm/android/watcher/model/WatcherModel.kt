package com.jm.android.watcher.model

import android.content.Context
import com.jm.android.watcher.JMWatcherManager
import com.jm.android.watcher.dao.WatcherDbManager
import com.jm.android.watcher.model.entity.WatchRecord
import com.jm.android.watcher.model.entity.WatcherLogEntity
import com.jm.android.watcher.utils.JMWatcherType
import com.jm.android.watcher.utils.JMWatcherUtil

/**
 * Turns one message into a WatchRecord at construction and writes it through WatcherDbManager.
 */
class WatcherModel(private val context: Context,private val message: String) {
    lateinit var data: WatchRecord

    init {
        initData()
    }

    fun initData() {
        // Type is always BIZ. jsonLength is filled with the formatted creation time.
        data = WatchRecord(
                watchId = JMWatcherManager.watchID,
                uid = JMWatcherManager.uid,
                type = JMWatcherType.BIZ.value,
                json = message,
                jsonLength = JMWatcherUtil.dateFormat(System.currentTimeMillis()),
                extra = ""
        )
    }

    fun buildRecord(): WatcherLogEntity? {
        // watchID is read again here, so a record is built only if it is non-null at store time,
        // whatever it was at init.
        if (JMWatcherManager.watchID != null)
            return data.let {
                WatcherLogEntity(
                        watchId = it.watchId,
                        uid = it.uid,
                        type = it.type,
                        jsonLength = it.jsonLength,
                        json = it.json
                )
            }
        else
            return null
    }

    fun store() {
        WatcherDbManager.getInstance(context).insertLog(buildRecord())
    }


}
