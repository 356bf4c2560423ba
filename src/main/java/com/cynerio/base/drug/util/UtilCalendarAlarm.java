package com.cynerio.base.drug.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 用药提醒的日历事件：每个提醒时间一个带提醒（闹钟）的事件，按标题删除。
 * Events go into the app's own local calendar, which is created on first use and remembered.
 */
public class UtilCalendarAlarm {

    private static final String ACCOUNT_NAME = "用药提醒";

    /**
     * The app's local calendar: the id remembered when it was created (no query, so only
     * WRITE_CALENDAR is needed), or (create) creates it now; -1 when there is none.
     */
    private static long calendarId(Context context, boolean create) {
        SharedPreferences sp = context.getSharedPreferences(ACCOUNT_NAME, Context.MODE_PRIVATE);
        long id = sp.getLong(CalendarContract.Events.CALENDAR_ID, -1);
        if (id >= 0 || !create) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may create a calendar.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        if (created == null) {
            return -1;
        }
        id = ContentUris.parseId(created);
        sp.edit().putLong(CalendarContract.Events.CALENDAR_ID, id).apply();
        return id;
    }

    /**
     * Adds an event from startMillis to endMillis with an alert at its start.
     */
    public static void insertCalendarEvent(Context context, String title, String description, long startMillis, long endMillis) {
        long calendarId = calendarId(context, true);
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes the events with this title from the app's calendar (the user's own calendars are
     * left alone); the provider removes their reminders with them.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        long calendarId = calendarId(context, false);
        if (calendarId < 0) {
            return;
        }
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.CALENDAR_ID + "=?",
                new String[]{title, String.valueOf(calendarId)});
    }
}
