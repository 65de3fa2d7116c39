/*
 * Keeps this app's reminders in the system calendar through the calendar provider, acting as a
 * sync adapter for a local-type account named per logged-in user. Each event carries the user id
 * in sync_data3 and an item id in sync_data4, and later queries, updates and deletes find the
 * app's rows by those columns. addEventToCalendar finds or creates the user's calendar before
 * inserting. After an insert, delete or move, the affected start time is handed to
 * CalendarReminderMerging to recompute reminders. Callers need READ_CALENDAR and WRITE_CALENDAR,
 * and only getCalendarList checks them itself.
 */
package com.selrelor.usercenter.component.tool;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.support.v4.content.ContextCompat;

import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jmpush.util.DeviceUtil;
import com.jm.android.log.JmLog;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.pojo.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CalendarHelper {
  /**
   * Prefix of the calendar account name; getSelrelorAccountName appends '_' and the user id.
   */
  public static final String ACCOUNT_NAME_SELRELOR = "聚美";

  // 聚美日历项以uid区分
  private static final String EVENTS_COLUMN_UID = "sync_data3";
  // 聚美日历项存item id
  private static final String EVENTS_COLUMN_ITEM_ID = "sync_data4";

  private CalendarHelper() {

  }

  /**
   * True only if both read and write calendar permissions are granted at runtime.
   */
  public static boolean hasCalendarPermission(Context context) {

    return hasPermission(context, Manifest.permission.READ_CALENDAR) &&
    hasPermission(context, Manifest.permission.WRITE_CALENDAR);
  }

  private static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Sync-adapter URI for events. The provider accepts CALLER_IS_SYNCADAPTER only together with the
   * account name and type, and this mode lets the sync_data columns be written.
   */
  private static Uri buildSelrelorEventUri() {

    return Events.CONTENT_URI
        .buildUpon()
        .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(Calendars.ACCOUNT_NAME, getSelrelorAccountName())
        .appendQueryParameter(Calendars.ACCOUNT_TYPE, getSelrelorAccountType())
        .build();
  }

  /**
   * Local account type: the calendar lives only on the device and needs no registered account.
   */
  public static String getSelrelorAccountType() {
    return android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL;
  }

  /**
   * Per-user name: uid '1001' gives the prefix plus '_1001', so each logged-in user gets a
   * separate calendar.
   */
  public static String getSelrelorAccountName() {
    return ACCOUNT_NAME_SELRELOR + "_" + getUid();
  }

  /**
   * Read fresh on every call from the login pipe, so account name and uid filters follow whoever
   * is logged in now.
   */
  private static String getUid() {

    String uid = PipeManager.get(LoginPipe.class).getUserId(
        AppContextHolder.getApplicationContext());

    JmLog.debug("uid=%s", uid);
    return uid;
  }

  /**
   * 聚美日历项写入系统日历
   *
   */
  public static boolean addEventToCalendar(Context context,
      String title, String itemId, String description, String location,
      long startTimeMillis, long endTimeMillis) throws SQLiteException {

    // Stays null when the calendar query returns no cursor, and then nothing is inserted.
    String calendarId = null;
    ContentResolver contentResolver = context.getContentResolver();

    Cursor c = contentResolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
        Calendars.ACCOUNT_TYPE + "=? AND " + Calendars.ACCOUNT_NAME + "=?",
        new String[]{getSelrelorAccountType(), getSelrelorAccountName()}, null);

    if (c != null) {
      // Calendar already exists, get it
      if (c.moveToNext()) {
        // 获取到聚美日历ID
        calendarId = c.getString(c.getColumnIndex(Calendars._ID));

        JmLog.debug("CalendarId already exist, it is %s.", calendarId);
      } else { // 没有,就创建一个
        calendarId = createCalendarAccount(context);

        JmLog.debug("Create new calendarId, it is %s.", calendarId);
      }

      c.close();
    }

    // 真ッ！正！写入日历
    if (calendarId == null) {
      return false;
    }

    ContentValues values = new ContentValues();

    values.put(Events.DTSTART, startTimeMillis);
    values.put(Events.DTEND, endTimeMillis);
    values.put(Events.TITLE, title);
    values.put(Events.DESCRIPTION, description);
    values.put(Events.EVENT_LOCATION, location);
    values.put(Events.CALENDAR_ID, calendarId);
    values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
    // Only the flag is set here; no reminder rows are inserted in this method.
    values.put(Events.HAS_ALARM, 1);

    // 把相关属性写入以便对日历项进行查找
    values.put(EVENTS_COLUMN_ITEM_ID, itemId);
    // Same uid as in the account name, so getCalendarList and deleteEventFromCalendar can match
    // the row to this user.
    values.put(EVENTS_COLUMN_UID, getUid());

    // 加上账号信息以达到同步日历适配器的操作项
    Uri insertUri = buildSelrelorEventUri();
    // The returned URI ends with the new event id, which is passed on for reminder merging; null
    // means the insert failed.
    Uri uri = contentResolver.insert(insertUri, values);
    
    if(uri == null){
      return false;
    }

    String eventIdString = uri.getLastPathSegment();

    // Used only for the log line, formatting in the default time zone.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    JmLog.warn("Event[%s, %s] has been written to system calendar.",
        format.format(startTimeMillis), title);
    CalendarReminderMerging.Companion.FixRemindersForMerging(context, startTimeMillis, eventIdString);
    return true;
  }

  /**
   * Returns the current user's events ordered by start time. It returns an empty list when either
   * the runtime check or the app-ops check fails; the notification flag is only logged.
   */
  public static List<CalendarEvent> getCalendarList(Context context) {
    boolean appCompatPerm = hasCalendarPermission(context);
    boolean appOpsPerm = AppOpsPermissionHelper.Companion.hasCalendarPermission(context);
    boolean notification =  DeviceUtil.isNotificationEnabled(context);

    JmLog.createCategoryBuilder("JMUserCenter").message(
        "\n" +
            "---- Permission Detect Result ----\n" +
            "appCompatPerm=%s\n" +
            "appOpsPerm=%s\n" +
            "notification=%s\n"
    ).args(appCompatPerm, appOpsPerm, notification)
        .level(5).print();
    if (!appCompatPerm || !appOpsPerm) {
      JmLog.info("Try to access calendar db but has no permission!");
      // Collections.emptyList cannot be modified, unlike the ArrayList returned on the other
      // paths.
      return Collections.emptyList();
    }

    // 所有日历项全部查询出来
    Uri eventsUri = buildSelrelorEventUri();
    // Filters on account type, account name and uid, so other users' entries on the same device
    // are excluded; the last argument sorts ascending by DTSTART.
    Cursor cursor = context.getContentResolver().query(eventsUri, new String[]{
            Events._ID,
            Events.TITLE,
            Events.DESCRIPTION,
            Events.EVENT_LOCATION,
            EVENTS_COLUMN_ITEM_ID,
            Events.DTSTART},
        Events.ACCOUNT_TYPE + " = ? AND " +
            Events.ACCOUNT_NAME + " = ? AND " +
            EVENTS_COLUMN_UID + " = ?",
        new String[]{getSelrelorAccountType(), getSelrelorAccountName(), getUid()}, Events.DTSTART);

    List<CalendarEvent> eventList;

    if (cursor == null) { // 查询失败
      eventList = new ArrayList<>();
    } else { // 查询成功
      eventList = new ArrayList<>();

      while (cursor.moveToNext()) {
        String id = cursor.getString(cursor.getColumnIndex(Events._ID));
        String title = cursor.getString(cursor.getColumnIndex(Events.TITLE));
        String desc = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION));
        String location = cursor.getString(cursor.getColumnIndex(Events.EVENT_LOCATION));
        String itemId = cursor.getString(cursor.getColumnIndex(EVENTS_COLUMN_ITEM_ID));
        Long startTime = cursor.getLong(cursor.getColumnIndex(Events.DTSTART));

        CalendarEvent ce = new CalendarEvent(id, title, desc,
            location, itemId, startTime);

        eventList.add(ce);

      }

      cursor.close();
    }

    return eventList;
  }

  /**
   * 把用户选择项从日历中删除
   *
   */
  public static int deleteEventFromCalendar(Context context, String itemId)
      throws SQLiteException {

    // 在删除前进行一次查询把即将要删除的数据取出来
    Uri eventsUri = buildSelrelorEventUri();
    // -1 means no matching event was found before deletion, which skips the reminder fix.
    long lastDeleteTimeMillis = -1;
    // Events.SYNC_DATA4 is the same column as EVENTS_COLUMN_ITEM_ID; this lookup filters by item
    // id only and keeps the first row's start time.
    Cursor cursor = context.getContentResolver().query(eventsUri, new String[]{
            Events.DTSTART},
        Events.SYNC_DATA4 + "=?", new String[]{itemId}, null);

    if (cursor != null) { // 查询成功
      if (cursor.moveToNext()) {
        lastDeleteTimeMillis = cursor.getLong(cursor.getColumnIndex(Events.DTSTART));
      }
      cursor.close();
    }

    // The delete itself also requires the current uid and returns the number of rows removed.
    int deletedNums = context.getContentResolver().delete(eventsUri,
        Events.SYNC_DATA4 + " = ? AND " + EVENTS_COLUMN_UID + " = ?", new String[]{itemId, getUid()});

    JmLog.info("%d rows has been deleted from calendar event!", deletedNums);

    if(lastDeleteTimeMillis != -1) {
      // With a null event id, reminders at the freed start time are recomputed without a new
      // event.
      CalendarReminderMerging.Companion.FixRemindersForMerging(context, lastDeleteTimeMillis, null);
    }
    return deletedNums;
  }

  /**
   * Moves every event of itemId to the new times and title and returns the updated row count,
   * which is 0 when none match.
   */
  public static int updateEvent(Context context, String itemId,
      String title, long startTimeMillis, long endTimeMillis) throws SQLiteException {

    Uri eventsUri = buildSelrelorEventUri();
    long lastDeleteTimeMillis = -1;
    String lastDeleteEventId = null;
    // Sorted by highest _ID first, so the newest row's start time and id are remembered.
    Cursor lastDeleteCursor = context.getContentResolver().query(eventsUri, new String[]{
            Events.DTSTART, Events._ID},
        Events.SYNC_DATA4 + "=?", new String[]{itemId},
        Events._ID + " DESC "); // 按 _id 倒序

    if (lastDeleteCursor != null) { // 查询成功
      if (lastDeleteCursor.moveToNext()) {
        lastDeleteTimeMillis = lastDeleteCursor.getLong(lastDeleteCursor.getColumnIndex(Events.DTSTART));
        lastDeleteEventId = lastDeleteCursor.getString(lastDeleteCursor.getColumnIndex(Events._ID));
      }
      lastDeleteCursor.close();
    }

    ContentValues values = new ContentValues();

    values.put(Events.DTSTART, startTimeMillis);
    values.put(Events.DTEND, endTimeMillis);
    values.put(Events.TITLE, title);
    // Unlike the delete, this update matches by item id alone.
    int updatedRows = context.getContentResolver().update(eventsUri, values, Events.SYNC_DATA4
        + " = ?", new String[]{itemId});

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    JmLog.warn("%d rows has been updated, title -> %s, start -> %s, end -> %s.",
        updatedRows, title, format.format(startTimeMillis), format.format(endTimeMillis));

    // 开始时间变化时重新设置提醒
    if(lastDeleteTimeMillis != startTimeMillis && lastDeleteEventId != null) {
      CalendarReminderMerging.Companion.FixRemindersForMerging(context, lastDeleteTimeMillis, null);
      CalendarReminderMerging.Companion.FixRemindersForMerging(context, startTimeMillis, lastDeleteEventId);
    }

    return updatedRows;
  }

  /**
   * Creates the user's local calendar and returns its new id as text, or null when the insert
   * yields no URI.
   */
  private static String createCalendarAccount(Context context) {
    ContentValues values = new ContentValues();
    String accountName = getSelrelorAccountName();
    String accountType = getSelrelorAccountType();
    values.put(Calendars.ACCOUNT_NAME, accountName);
    values.put(Calendars.CALENDAR_DISPLAY_NAME, accountName);
    values.put(Calendars.OWNER_ACCOUNT, accountName);
    values.put(Calendars.ACCOUNT_TYPE, accountType);
    values.put(Calendars.CALENDAR_COLOR, context.getResources().getColor(R.color.selrelor_red));
    values.put(Calendars.VISIBLE, 1);
    values.put(Calendars.SYNC_EVENTS, 1);
    values.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
    // 700 is Calendars.CAL_ACCESS_OWNER, full owner access.
    values.put(Calendars.CALENDAR_ACCESS_LEVEL, 700);
    values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());

    Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
    // Inserting into Calendars also needs the sync-adapter URI with the account name and type.
    calendarUri = calendarUri.buildUpon()
        .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
        .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
        .build();

    Uri resultUri = context.getContentResolver().insert(calendarUri, values);

    return resultUri == null ? null : resultUri.getLastPathSegment();
  }
}
