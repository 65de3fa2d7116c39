package com.selrelor.usercenter.component.activities.redenvelope.club

import java.text.SimpleDateFormat

class CalendarItem (var date: String, var status: String):Comparable<CalendarItem>{
    /**
     * Compares by calendar day, parsing both dates as yyyy-MM-dd; equal days return 0.
     */
    override fun compareTo(other: CalendarItem): Int {
       val format= SimpleDateFormat("yyyy-MM-dd")
        val date1=format.parse(this.date)
        val date2=format.parse(other.date)
        return date1.compareTo(date2)
    }


}
