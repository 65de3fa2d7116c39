/*
 * Keeps a process-wide list of search-result activities so that pop can finish them all at once.
 * push ignores an activity already in the list, so none is finished twice.
 */
package com.selrelor.storage.others

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity

object SearchResultContainer {

    val searchResultList = mutableListOf<SensorBaseFragmentActivity>()

    fun push(activity: SensorBaseFragmentActivity) {
        if (!searchResultList.contains(activity)) {
            searchResultList.add(activity)
        }
    }

    fun pop() {
        searchResultList.forEach {
            it.finish()
        }
        searchResultList.clear()
    }

}
