package com.jm.android.selrelor.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A phone's content provider, for the start and the tests: its rows live in an in-memory SQLite
 * database made from the schema given. Each path names the table a write goes to and the table or
 * view a read comes from, and may stand for the rows of one kind (a column's value, as a contact's
 * phones are its data rows of the phone type); the path followed by a row id (what an insert
 * returns) is that row. Reads need the read permission and writes the write permission, as the
 * phone's provider demands of its callers.
 */
public abstract class MemoryProvider extends ContentProvider {

    private static final class Path {
        final String table, view, column, value;
        final boolean row;

        Path(String table, String view, String column, String value, boolean row) {
            this.table = table;
            this.view = view;
            this.column = column;
            this.value = value;
            this.row = row;
        }
    }

    private final String authority, readPermission, writePermission;
    private final String[] schema;
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final List<Path> paths = new ArrayList<>();
    private SQLiteDatabase db;

    protected MemoryProvider(String authority, String readPermission, String writePermission, String... schema) {
        this.authority = authority;
        this.readPermission = readPermission;
        this.writePermission = writePermission;
        this.schema = schema;
    }

    /** A path whose rows are written to table (null: read only) and read from view. */
    protected final void path(String path, String table, String view) {
        path(path, table, view, null, null);
    }

    /** A path for the rows whose column holds value: a read sees only those, an insert sets it. */
    protected final void path(String path, String table, String view, String column, String value) {
        for (boolean row : new boolean[]{false, true}) {
            matcher.addURI(authority, row ? path + "/#" : path, paths.size());
            paths.add(new Path(table, view, column, value, row));
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : schema) {
            db.execSQL(sql);
        }
        return true;
    }

    /** The database, for the provider's own work outside its callers' reads and writes. */
    protected final SQLiteDatabase database() {
        return db;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        allowed(readPermission);
        Path path = path(uri);
        List<String> args = new ArrayList<>();
        String where = where(path, uri, selection, selectionArgs, args);
        Cursor cursor = db.query(path.view, projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        allowed(writePermission);
        Path path = writable(uri);
        ContentValues row = new ContentValues(values);
        if (path.column != null) {
            row.put(path.column, path.value);
        }
        long id = db.insert(path.table, "_id", row);
        if (id < 0) {
            return null;
        }
        Uri inserted = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        allowed(writePermission);
        Path path = writable(uri);
        List<String> args = new ArrayList<>();
        String where = where(path, uri, selection, selectionArgs, args);
        int count = db.update(path.table, values, rowsOf(path, where), args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        allowed(writePermission);
        Path path = writable(uri);
        List<String> args = new ArrayList<>();
        String where = where(path, uri, selection, selectionArgs, args);
        int count = db.delete(path.table, rowsOf(path, where), args.toArray(new String[0]));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void allowed(String permission) {
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: " + authority + " requires " + permission);
        }
    }

    private Path path(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return paths.get(match);
    }

    private Path writable(Uri uri) {
        Path path = path(uri);
        if (path.table == null) {
            throw new UnsupportedOperationException("Read only: " + uri);
        }
        return path;
    }

    /** The caller's selection, limited to the path's kind and row; its arguments go to args. */
    private static String where(Path path, Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> terms = new ArrayList<>();
        if (path.column != null) {
            terms.add(path.column + " = ?");
            args.add(path.value);
        }
        if (path.row) {
            terms.add("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null && !selection.trim().isEmpty()) {
            terms.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return terms.isEmpty() ? null : String.join(" AND ", terms);
    }

    /** A write's rows: those of the table that the path's view shows for the selection. */
    private static String rowsOf(Path path, String where) {
        if (path.view.equals(path.table)) {
            return where;
        }
        return "_id IN (SELECT _id FROM " + path.view + (where == null ? "" : " WHERE " + where) + ")";
    }
}
