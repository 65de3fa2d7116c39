/*
 * Builds a BIZ watcher record for one message when constructed and writes it to the local
 * database. The constructor fills data through initData, buildRecord turns it into a
 * WatcherLogEntity, and store inserts that entity.
 */
package com.jm.android.watcher.model

import android.content.Context
import com.jm.android.watcher.WatcherManager
import com.jm.android.watcher.dao.WatcherDbManager
import com.jm.android.watcher.model.entity.WatchRecord
import com.jm.android.watcher.model.entity.WatcherLogEntity
import com.jm.android.watcher.utils.JMWatcherType
import com.jm.android.watcher.utils.DeviceUtils

class WatcherModel(private val context: Context,private val message: String) {
    /**
     * Set by initData during init, so it is filled before any other method can read it.
     */
    lateinit var data: WatchRecord

    init {
        initData()
    }

    fun initData() {
        // Type is always BIZ; the start date is the formatted creation time.
        data = WatchRecord(
                watchId = WatcherManager.watchId,
                uid = WatcherManager.uid,
                type = JMWatcherType.BIZ.value,
                msg = message,
                startDateString = DeviceUtils.formatDate(System.currentTimeMillis()),
                endDateString = ""
        )
    }

    /**
     * Returns null when WatcherManager.watchId is null; otherwise only watchId, uid, type,
     * jsonLength and json are copied, leaving msg and dates behind.
     */
    fun buildRecord(): WatcherLogEntity? {
        if (WatcherManager.watchId != null)
            return data.let {
                WatcherLogEntity(
                        it.watchId,
                        it.uid,
                        it.type,
                        it.jsonLength,
                        it.json
                )
            }
        else
            return null
    }

    fun store() {
        // Passes buildRecord's result, which may be null, straight to insertLog.
        WatcherDbManager.getInstance(context).insertLog(buildRecord())
    }


}
