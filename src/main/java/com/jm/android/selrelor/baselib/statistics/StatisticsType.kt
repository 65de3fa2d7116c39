/*
 * Analytics event types, each carrying the event name string it reports.
 */
package com.jm.android.selrelor.baselib.statistics

enum class StatisticsType(val event : String) {
    VIEW("view_material"),

    CLICK("click_material");
}
