/*
 * Immutable calendar event with required ids and start time, and nullable title, description and
 * location.
 */
package com.selrelor.usercenter.component.pojo

data class CalendarEvent(val eventId: String,
                         val title: String?,
                         val description: String?,
                         val location: String?,
                         val itemId: String,
                         val dtStart: Long)
