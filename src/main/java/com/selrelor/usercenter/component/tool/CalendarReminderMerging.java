package com.selrelor.usercenter.component.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.selrelor.usercenter.component.pojo.CalendarEvent;

import e.h.q;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Merges the reminders of Selrelor calendar events that start at the same time into a single reminder.
 */
public final class CalendarReminderMerging {
    /**
     * The regex below is built from this at class load and applies "?" only to its last character,
     * so it must stay one character long.
     */
    private static String MERGED_ITEM_KEYWORD = "\u7b49";
    private static String FIXED_SUFFIX = " 3\u5206\u949f\u540e\u5f00\u59cb\u62a2\u8d2d\uff01";
    /**
     * Group 1 holds the text inside the leading brackets and group 2 holds the merge keyword right
     * after "]", or "" when it is absent. Titles not starting with "[" do not match.
     */
    private static final Regex regex = new Regex("^\\[(.+)\\](" + MERGED_ITEM_KEYWORD + "?).*$");

    public static final CalendarReminderMerging.Companion Companion = new CalendarReminderMerging.Companion();

    public static final class Companion {
        private final String getMERGED_ITEM_KEYWORD() {
            return CalendarReminderMerging.MERGED_ITEM_KEYWORD;
        }

        private final String getFIXED_SUFFIX() {
            return CalendarReminderMerging.FIXED_SUFFIX;
        }

        private final Regex getRegex() {
            return CalendarReminderMerging.regex;
        }

        /**
         * Produces the "[title]" plus suffix form that the regex parses, never with the merge
         * keyword.
         */
        public final String wrapTitle(String original) {
            return "[" + original + ']' + this.getFIXED_SUFFIX();
        }

        /**
         * For all Selrelor events starting at dtstart, removes every reminder and adds one 3-minute
         * reminder on the preferred event. Only the preferred event carries the merge keyword, and
         * only when more than one event shares the time. Does nothing if no event matches.
         */
        public final void FixRemindersForMerging(Context context, long dtstart, String preferEventId) {
            List<CalendarEvent> calendarEventListOnTime = this.getCalendarEventListOnTime(context, dtstart);
            if (!calendarEventListOnTime.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                Iterator<CalendarEvent> preferId = calendarEventListOnTime.iterator();

                while (preferId.hasNext()) {
                    builder.append(preferId.next().getEventId());
                    if (preferId.hasNext()) {
                        builder.append(",");
                    }
                }

                StringBuilder additionEventIdsSqlRange = builder.append(")");
                // The ids are joined into the SQL list as text, not bound as arguments; they come
                // from the "_id" column of the query.
                context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, "event_id in " + additionEventIdsSqlRange, (String[]) null);
                if (preferEventId == null) {
                    // Without a preferred event, take the first event id in sorted order
                    List<String> eventIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(calendarEventListOnTime, 10));
                    for (CalendarEvent event : calendarEventListOnTime) {
                        eventIds.add(event.component1());
                    }

                    // Ids are ordered by compareValues on their q.a values, and compareValues
                    // sorts null before any non-null value.
                    preferEventId = CollectionsKt.first(CollectionsKt.sortedWith(eventIds, new Comparator<String>() {
                        @Override
                        public final int compare(String first, String second) {
                            return ComparisonsKt.compareValues((Comparable) q.a(first), (Comparable) q.a(second));
                        }
                    }));
                }

                Uri uri = this.buildSelrelorEventUri();
                List<CalendarEvent> titledEvents = new ArrayList<>();
                for (CalendarEvent event : calendarEventListOnTime) {
                    if (event.getTitle() != null) {
                        titledEvents.add(event);
                    }
                }

                for (CalendarEvent event : titledEvents) {
                    Regex titleRegex = CalendarReminderMerging.Companion.getRegex();
                    String title = event.getTitle();
                    MatchResult oldTitle = titleRegex.find(title, 0);
                    // Events whose title is not in bracketed form keep their title unchanged.
                    if (oldTitle != null && oldTitle.getGroupValues().size() >= 3) {
                        String newTitle = oldTitle.getGroupValues().get(1);
                        String mergedKeyword = oldTitle.getGroupValues().get(2);
                        // Titles of other events without the merge keyword need no change
                        if (!Intrinsics.areEqual(event.getEventId(), preferEventId) && mergedKeyword.length() == 0) {
                            continue;
                        }

                        // For example, with three events at one time and preferred id "12", event
                        // 12 gets "[A]" + keyword + suffix and the others "[B]" + suffix. A lone
                        // event loses any keyword it had.
                        newTitle = Intrinsics.areEqual(event.getEventId(), preferEventId) && calendarEventListOnTime.size() != 1
                                ? "[" + newTitle + ']' + CalendarReminderMerging.Companion.getMERGED_ITEM_KEYWORD() + CalendarReminderMerging.Companion.getFIXED_SUFFIX()
                                : "[" + newTitle + ']' + CalendarReminderMerging.Companion.getFIXED_SUFFIX();
                        ContentValues titleValues = new ContentValues();
                        titleValues.put("title", newTitle);
                        // Written through the sync-adapter uri, so the update is made as the Selrelor
                        // account.
                        context.getContentResolver().update(uri, titleValues, "_id=?", new String[]{event.getEventId()});
                    }
                }

                // The reminder fires 3 minutes before the start, and method 1 is
                // Reminders.METHOD_ALERT. It goes on preferEventId as given, whether or not that
                // id was in the query result.
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("event_id", preferEventId);
                reminderValues.put("minutes", Integer.valueOf(3));
                reminderValues.put("method", Integer.valueOf(1));
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            }
        }

        /**
         * Matches only Selrelor-account events whose dtstart equals the argument exactly. Returns an
         * empty list when the cursor is null. The fourth field of each event is a fixed
         * placeholder.
         */
        private final List<CalendarEvent> getCalendarEventListOnTime(Context context, long dtstart) {
            String[] PROJECTION = new String[]{"_id", "title", "dtstart"};
            String selrelorEventsSelections = "account_type=? AND account_name=? AND dtstart=?";
            String[] selrelorEventsSelectionsArgs = new String[]{CalendarHelper.getSelrelorAccountType(), CalendarHelper.getSelrelorAccountName(), String.valueOf(dtstart)};
            Cursor selrelorEventCurrent = context.getContentResolver().query(this.buildSelrelorEventUri(), PROJECTION, selrelorEventsSelections, selrelorEventsSelectionsArgs, (String) null);
            List<CalendarEvent> eventList;
            if (selrelorEventCurrent != null) {
                eventList = CollectionsKt.toMutableList(CollectionsKt.<CalendarEvent>emptyList());
                while (selrelorEventCurrent.moveToNext()) {
                    String eventId = selrelorEventCurrent.getString(selrelorEventCurrent.getColumnIndex("_id"));
                    String title = selrelorEventCurrent.getString(selrelorEventCurrent.getColumnIndex("title"));
                    long start = selrelorEventCurrent.getLong(selrelorEventCurrent.getColumnIndex("dtstart"));
                    eventList.add(new CalendarEvent(eventId, title, (String) null, (String) null, "FakeID(N/A in fixing)", start));
                }
                selrelorEventCurrent.close();
            } else {
                eventList = CollectionsKt.emptyList();
            }

            return eventList;
        }

        private final Uri buildSelrelorEventUri() {
            // CalendarContract requires caller_is_syncadapter=true with a matching account name
            // and type for these writes.
            Uri uri = CalendarContract.Events.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", CalendarHelper.getSelrelorAccountName()).appendQueryParameter("account_type", CalendarHelper.getSelrelorAccountType()).build();
            return uri;
        }

        private Companion() {
        }
    }
}
