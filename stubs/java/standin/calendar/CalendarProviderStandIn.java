// Stand-in for the phone's calendar provider (a device's, authority com.android.calendar), which
// Robolectric lacks: calendars, events and reminders in memory; reading asks READ_CALENDAR and
// writing WRITE_CALENDAR, as on a phone. The phone harness (PhoneRun) registers it for every run.
package standin.calendar;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds calendars, events and reminders in an in-memory SQLite database, picking the table from
 * the URI's first path segment after checking the read or write calendar permission.
 */
public class CalendarProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    /** The titles of the events held, for the test to read. */
    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT title FROM events ORDER BY _id", null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name, account_name, account_type,"
                + " calendar_displayName, ownerAccount, calendar_color, calendar_access_level, visible, sync_events,"
                + " calendar_timezone)");
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id INTEGER, title, description, dtstart, dtend,"
                + " hasAlarm, eventTimezone)");
        db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id INTEGER, minutes, method)");
        return true;
    }

    private String table(Uri uri, String permission) {
        getContext().enforceCallingOrSelfPermission(permission, uri.toString());
        return uri.getPathSegments().get(0);
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query(table(uri, Manifest.permission.READ_CALENDAR), projection, selection, args, null, null, sort);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(table(uri, Manifest.permission.WRITE_CALENDAR), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri, Manifest.permission.WRITE_CALENDAR), selection, args);
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates always throw here, unlike the Android calendar provider, which updates rows.
        throw new UnsupportedOperationException();
    }

    @Override public String getType(Uri uri) {
        return null;
    }
}
