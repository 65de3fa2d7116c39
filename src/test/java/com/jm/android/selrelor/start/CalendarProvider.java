package com.jm.android.selrelor.start;

import android.Manifest;
import android.provider.CalendarContract;

/**
 * The phone's calendar (CalendarContract, authority com.android.calendar), which Robolectric
 * lacks, in memory: calendars, their events (read with their calendar's account, as on a phone)
 * and the events' reminders. Deleting a calendar deletes its events, deleting an event its
 * reminders, as on a phone.
 */
public class CalendarProvider extends MemoryProvider {

    public CalendarProvider() {
        super(CalendarContract.AUTHORITY, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                        + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER,"
                        + " visible INTEGER NOT NULL DEFAULT 1, sync_events INTEGER, calendar_timezone TEXT,"
                        + " ownerAccount TEXT, canOrganizerRespond INTEGER)",
                "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL, title TEXT,"
                        + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT,"
                        + " hasAlarm INTEGER, sync_data3 TEXT, sync_data4 TEXT)",
                "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,"
                        + " minutes INTEGER, method INTEGER)",
                "CREATE TRIGGER calendar_deleted AFTER DELETE ON Calendars"
                        + " BEGIN DELETE FROM Events WHERE calendar_id = old._id; END",
                "CREATE TRIGGER event_deleted AFTER DELETE ON Events"
                        + " BEGIN DELETE FROM Reminders WHERE event_id = old._id; END",
                "CREATE VIEW view_events AS SELECT e.*, c.account_name AS account_name, c.account_type AS account_type"
                        + " FROM Events e JOIN Calendars c ON c._id = e.calendar_id");
        path("calendars", "Calendars", "Calendars");
        path("events", "Events", "view_events");
        path("reminders", "Reminders", "Reminders");
    }
}
