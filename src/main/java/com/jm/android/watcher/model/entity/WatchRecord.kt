/*
 * Holds one watch record's ids, type, message and start and end date strings, and serializes
 * itself to JSON with fastjson, keeping that text and its length.
 */
package com.jm.android.watcher.model.entity

import com.alibaba.fastjson.JSON

class WatchRecord(watchId : String, uid : String, type : String, msg : String, startDateString : String, endDateString : String) {

    val watchId = watchId
    val uid = uid
    val type = type
    val msg = msg
    val startDateString = startDateString
    val endDateString = endDateString
    val json = this.toString()
    val jsonLength = json.length.toDouble()

    override fun toString(): String{
        return JSON.toJSONString(this)
    }
}
