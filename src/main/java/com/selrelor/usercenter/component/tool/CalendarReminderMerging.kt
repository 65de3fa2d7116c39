/*
 * Merges the calendar reminders of events in this app's calendar account that share one exact
 * start time. FixRemindersForMerging reads those events through getCalendarEventListOnTime and
 * deletes all their reminders. It then rewrites titles so that only the chosen event carries the
 * merge marker, and inserts a single 3-minute alert reminder for the chosen event. Queries and
 * title updates go through the sync-adapter URI from buildSelrelorEventUri. Titles are recognised
 * only if they fit the bracketed form that wrapTitle produces.
 */
package com.selrelor.usercenter.component.tool

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.selrelor.usercenter.component.pojo.CalendarEvent

/**
 * 合并相同"开始时间"的日历提醒：
 *  删除这些事件的全部提醒，仅为选中的一个事件重新添加提醒；
 *  选中事件的标题追加"等"，表明同时间有多个活动（仅一个事件时不追加），其余已合并的事件恢复原标题。
 *  事件标题格式：[商品名] 3分钟后开始抢购！
 */
class CalendarReminderMerging {
    companion object {
        private var FIXED_SUFFIX = " 3分钟后开始抢购！"
        //多条提醒合并时，追加在选中事件标题后的标识
        private var MERGED_ITEM_KEYWORD = "等"

        // 分组1：方括号内的标题；分组2：合并标识（可为空）
        private val regex = Regex("^\\[(.+)\\]($MERGED_ITEM_KEYWORD?).*$")

        /**
         * For example, "abc" becomes "[abc]" followed by FIXED_SUFFIX, which is the form the regex
         * later parses.
         */
        fun wrapTitle(original: String): String {
            return "[$original]$FIXED_SUFFIX"
        }

        // 给上层接口使用
        fun FixRemindersForMerging(context: Context, timeInMillis: Long, preferredEventId: String?) {
            val list = getCalendarEventListOnTime(context, timeInMillis)
            if (list.isNotEmpty()) {
                // Builds an SQL IN list from the event ids; for example, ids 4, 7 and 9 give
                // "(4,7,9)".
                val sb = StringBuilder()
                sb.append("(")
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val c = iterator.next()
                    sb.append(c.eventId)
                    if (iterator.hasNext()) {
                        sb.append(",")
                    }
                }
                sb.append(")")
                // Removes every reminder of these events first, so only the one inserted below is
                // added back here.
                context.contentResolver.delete(
                    CalendarContract.Reminders.CONTENT_URI,
                    "${CalendarContract.Reminders.EVENT_ID} in $sb",
                    null
                )

                // Without a preferred id, the numerically smallest id wins: ids "12" and "9" sort
                // to "9" first, whereas plain string order would pick "12".
                val chosenEventId = preferredEventId ?: list.map { "${it.eventId}" }.sortedBy { it.toLongOrNull() }.first()
                val eventUri = buildSelrelorEventUri()
                for (e in list.filter { it.title != null }) {
                    val original = e.title!!
                    // Titles that do not match the bracketed form are left unchanged.
                    val matchValueList = regex.find(original)?.groupValues ?: continue
                    if (matchValueList.size >= 3) {
                        val title = matchValueList[1]
                        val hasMerged = matchValueList[2]
                        // Only the chosen event and events already marked as merged are rewritten.
                        if (e.eventId == chosenEventId || hasMerged.isNotEmpty()) {
                            // With two events and 9 chosen, event 9 gets the marker and a
                            // previously marked event 12 is restored to the plain title; a lone
                            // event never gets the marker.
                            val newTitle = if (e.eventId != chosenEventId || list.size == 1) {
                                "[$title]$FIXED_SUFFIX"
                            } else {
                                "[$title]${MERGED_ITEM_KEYWORD}$FIXED_SUFFIX"
                            }
                            ContentValues().also {
                                it.put(CalendarContract.Events.TITLE, newTitle)
                                context.contentResolver.update(eventUri, it, "${CalendarContract.Events._ID}=?", arrayOf("${e.eventId}"))
                            }
                        }
                    }
                }

                // 为选中的事件重新添加提醒
                ContentValues().also {
                    // The new reminder fires 3 minutes before the start, as an alert.
                    it.put(CalendarContract.Reminders.EVENT_ID, chosenEventId)
                    it.put(CalendarContract.Reminders.MINUTES, 3)
                    it.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                    context.contentResolver
                        .insert(CalendarContract.Reminders.CONTENT_URI, it)
                }
            }
        }

        private fun getCalendarEventListOnTime(context: Context, timeInMillis: Long): List<CalendarEvent> {
            val projection = arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART
            )
            // Matches only this app's account and the exact start time in milliseconds.
            val selection = "${CalendarContract.Events.ACCOUNT_TYPE}=? AND ${CalendarContract.Events.ACCOUNT_NAME}=? AND ${CalendarContract.Events.DTSTART}=?"
            val args: Array<String> =
                arrayOf(CalendarHelper.getSelrelorAccountType(), CalendarHelper.getSelrelorAccountName(), "$timeInMillis")

            val eventCursor: Cursor? =
                context.contentResolver.query(buildSelrelorEventUri(), projection, selection, args, null)

            val list = mutableListOf<CalendarEvent>()
            eventCursor?.also {
                while (it.moveToNext()) {
                    val eventID: String = it.getString(it.getColumnIndex("_id"))
                    val title: String? = it.getString(it.getColumnIndex("title"))
                    val dtstart = it.getLong(it.getColumnIndex("dtstart"))

                    list += CalendarEvent(eventID, title, null, null, "FakeID(N/A in fixing)", dtstart)
                }
                // The cursor is closed after reading, and a null cursor yields an empty list.
                it.close()
            }

            return list
        }

        private fun buildSelrelorEventUri(): Uri {
            // Marking the caller as a sync adapter, with the account name and type, lets the
            // calendar provider accept these queries and writes for that account.
            return CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Events.ACCOUNT_NAME, CalendarHelper.getSelrelorAccountName())
                .appendQueryParameter(CalendarContract.Events.ACCOUNT_TYPE, CalendarHelper.getSelrelorAccountType())
                .build()
        }
    }
}
