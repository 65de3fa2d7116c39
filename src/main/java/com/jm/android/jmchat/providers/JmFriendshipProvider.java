/*
 * Keeps a user's chat relationship lists in one SQLite file and serves them through content URIs.
 * Each list (sent, received, friends, follows, two blacklists, draft) exists as a _st table for
 * environment 1 and an _online table for any other value, keyed by the _uid column plus the owning
 * _self column. Writes map a URI code to the current environment's table and force _self to the
 * stored user id. Query either filters one table by _self or runs hand-built SQL that merges
 * tables and views into ordered, paged id lists. The user id and environment live in private
 * SharedPreferences and two fields, changed only through update on two special URIs.
 */
package com.jm.android.jmchat.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every database call below is written twice: it goes through NBSSQLiteInstrumentation when db is
 * an SQLiteDatabase instance, and calls db directly otherwise. A new call should follow the same
 * pattern so that all calls are handled alike.
 */
@NBSInstrumented
public final class JmFriendshipProvider extends ContentProvider {
    private static final String TAG = "JmIM.Friendship";
    /**
     * The public URIs and every uriMatcher pattern are built from this authority, so it has to
     * equal the authority the provider is registered under, or resolvers never reach this class.
     */
    private static final String AUTHORITY = "com.android.friendship";

    private static final String DATABASE_NAME = "im_friendship.db";
    /**
     * Raising this number makes SQLiteOpenHelper call FriendshipDbHelper.onUpgrade on existing
     * databases. That creates any missing tables and rebuilds the three views, so a schema change
     * belongs in createTables or createViews.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Logical names only; the real name adds an environment suffix in tableForEnvironment, so sent
     * becomes sent_st under environment 1 and sent_online under any other value.
     */
    private static final String TABLE_SENT = "sent";
    private static final String TABLE_RECEIVED = "received";
    private static final String TABLE_FRIENDS = "friends";
    private static final String TABLE_FOLLOWS = "follows";
    private static final String TABLE_TO_BLACKLIST = "to_blacklist";
    private static final String TABLE_FROM_BLACKLIST = "from_blacklist";
    /**
     * These three names are views built in createViews, not tables. Query reads them, and the
     * DRAFT_STRANGERS delete reads draft_friends in a subquery, but nothing inserts into or
     * updates them.
     */
    private static final String TABLE_SENT_AND_FRIENDS = "sent_and_friends";
    private static final String TABLE_RECEIVED_AND_STRANGERS = "receive_and_strangers";
    private static final String TABLE_DRAFT_FRIENDS = "draft_friends";
    private static final String TABLE_DRAFT = "draft";

    /**
     * Every table has these four columns. Writes always set _self to currentUid(), while _uid,
     * _time and _content come from the caller's ContentValues.
     */
    private static final String COLUMN_UID = "_uid";
    private static final String COLUMN_SELF = "_self";
    private static final String COLUMN_TIME = "_time";
    private static final String COLUMN_CONTENT = "_content";

    /**
     * Keys in the friendship_setting preferences file; onCreate, currentUid and update read or
     * write them.
     */
    private static final String PREF_KEY_UID = "uid";
    private static final String PREF_KEY_ENVIRONMENT = "environment";

    // Environment 1 uses the test ("_st") tables, every other value the online ones.
    private static final int ENV_TEST = 1;
    /**
     * Default for the environment field, and the value onCreate substitutes for any stored
     * environment other than 1.
     */
    private static final int ENV_ONLINE = 5;

    /**
     * The trailing ")" closes the column list that each CREATE TABLE in createTables opens, and
     * the ";" ends the statement. Every table therefore has a composite key on (_uid, _self), so
     * one _self can hold only one row per _uid, and a second insert of the same pair fails.
     */
    private static final String PK_COLUMNS = String.format(Locale.getDefault(),
            "CONSTRAINT [] PRIMARY KEY ([%s], [%s]));",
            COLUMN_UID,
            COLUMN_SELF);

    /**
     * The public URIs below are built from this prefix. Several of them only match a uriMatcher
     * pattern after the caller appends one more path segment.
     */
    private static final String AUTHORITY_URI = "content://" + AUTHORITY;
    public static final Uri sentUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_SENT);
    public static final Uri receivedUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_RECEIVED);
    public static final Uri friendsUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_FRIENDS);
    public static final Uri followsUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_FOLLOWS);
    public static final Uri toBlacklistUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_TO_BLACKLIST);
    public static final Uri fromBlacklistUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_FROM_BLACKLIST);
    public static final Uri sentOrFriendsUri = Uri.parse(AUTHORITY_URI + "/" + "sent_or_friends");
    public static final Uri sentAndFriendsUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_SENT_AND_FRIENDS);
    public static final Uri sentAndFriendsPageUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_SENT_AND_FRIENDS + "/page");
    /**
     * Also needs a page number appended; received_strangers/page alone matches no pattern, so
     * query returns null.
     */
    public static final Uri receivedStrangersPageUri = Uri.parse(AUTHORITY_URI + "/" + "received_strangers" + "/page");
    public static final Uri sentAndFriendsAndDraftPageUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_SENT_AND_FRIENDS + "_and_" + TABLE_DRAFT + "/page");
    public static final Uri receiveAndStrangersAndDraftPageUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_RECEIVED_AND_STRANGERS + "_and_" + TABLE_DRAFT + "/page");
    /**
     * Matches directly. Query answers it with a single uid_count column counting today's sent rows
     * whose _uid is not in friends.
     */
    public static final Uri sendStrangersCountUri = Uri.parse(AUTHORITY_URI + "/" + "send_strangers_count");
    /**
     * Used only with update. The appended segment becomes the new self id in both the field and
     * preferences, and update returns 0 without touching the database.
     */
    public static final Uri updateSelfIdUri = Uri.parse(AUTHORITY_URI + "/" + "update_self_id");
    /**
     * Needs the _uid appended. Query returns one row per received or friends row of that _uid for
     * the current user, so the count can be 0, 1 or 2.
     */
    public static final Uri receiveOrFriendsUri = Uri.parse(AUTHORITY_URI + "/" + "receive_or_friends");
    public static final Uri draftUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_DRAFT);
    public static final Uri draftFriendsUri = Uri.parse(AUTHORITY_URI + "/" + TABLE_DRAFT_FRIENDS);
    public static final Uri draftStrangersUri = Uri.parse(AUTHORITY_URI + "/" + "draft_strangers");
    /**
     * Used only with update. The appended digits become the new environment, switching every later
     * call to the _st or _online set.
     */
    public static final Uri updateEnvironmentUri = Uri.parse(AUTHORITY_URI + "/" + "update_environment");
    /**
     * Rows per page for every paged query: page n (n of at least 1) yields LIMIT 150 OFFSET
     * (n-1)*150, so page 1 starts at offset 0 and page 3 at offset 300. Page 0 is treated like
     * page 1.
     */
    private static final int PAGE_COUNT = 150;

    /**
     * Shared by getType, query, insert, bulkInsert, update and delete to turn a URI into one of
     * the integer codes below; filled once in the static block.
     */
    private static final UriMatcher uriMatcher;
    private static final String SHARED_PREF_NAME = "friendship_setting";


    /**
     * First code range, 1 to 15 (SENT 1, SENT_ENTRY 2, up to DRAFT_ENTRY 15). Each plain code and
     * its _ENTRY code name the same table, the entry form carrying a _uid segment.
     */
    private static final int SENT = 1;
    private static final int SENT_ENTRY = SENT + 1;
    private static final int RECEIVED = SENT_ENTRY + 1;
    private static final int RECEIVED_ENTRY = RECEIVED + 1;
    private static final int FRIENDS = RECEIVED_ENTRY + 1;
    private static final int FRIENDS_ENTRY = FRIENDS + 1;
    private static final int FOLLOWS = FRIENDS_ENTRY + 1;
    private static final int FOLLOWS_ENTRY = FOLLOWS + 1;
    private static final int TO_BLACKLIST = FOLLOWS_ENTRY + 1;
    private static final int TO_BLACKLIST_ENTRY = TO_BLACKLIST + 1;
    private static final int FROM_BLACKLIST = TO_BLACKLIST_ENTRY + 1;
    private static final int FROM_BLACKLIST_ENTRY = FROM_BLACKLIST + 1;
    private static final int RECEIVE_OR_FRIENDS = FROM_BLACKLIST_ENTRY + 1;
    private static final int DRAFT = RECEIVE_OR_FRIENDS + 1;
    private static final int DRAFT_ENTRY = DRAFT + 1;
    /**
     * Second code range starting at 1001: the chain below runs to UPDATE_SELF_ID at 1007, so the
     * fixed 1008 and 1009 that follow stay distinct. Changing one value in a chain shifts all
     * later ones, and any two equal codes would make the switch statements in this class fail to
     * compile.
     */
    private static final int SENT_AND_FRIENDS = 1001;
    private static final int SENT_AND_FRIENDS_PAGE = SENT_AND_FRIENDS + 1;
    private static final int RECEIVED_AND_STRANGERS = SENT_AND_FRIENDS_PAGE + 1;
    private static final int RECEIVED_AND_STRANGERS_PAGE = RECEIVED_AND_STRANGERS + 1;
    private static final int SENT_AND_FRIENDS_ENTRY = RECEIVED_AND_STRANGERS_PAGE + 1;
    private static final int SEND_STRANGERS_COUNT = SENT_AND_FRIENDS_ENTRY + 1;
    private static final int UPDATE_SELF_ID = SEND_STRANGERS_COUNT + 1;

    private static final int SENT_AND_FRIENDS_AND_DRAFT_PAGE = 1008;
    private static final int RECEIVE_AND_STRANGERS_AND_DRAFT_PAGE = 1009;

    /**
     * Continues after 1009, giving DRAFT_FRIENDS 1010, DRAFT_STRANGERS 1011, SENT_OR_FRIENDS_ID
     * 1012 and UPDATE_ENVIRONMENT_ID 1013.
     */
    private static final int DRAFT_FRIENDS = RECEIVE_AND_STRANGERS_AND_DRAFT_PAGE + 1;
    private static final int DRAFT_STRANGERS = DRAFT_FRIENDS + 1;
    private static final int SENT_OR_FRIENDS_ID = DRAFT_STRANGERS + 1;
    private static final int UPDATE_ENVIRONMENT_ID = SENT_OR_FRIENDS_ID + 1;

    static {
        // NO_MATCH makes match() return -1 for unregistered URIs, which every switch sends to its
        // default branch: null from insert and query, 0 from the other write methods, "" from
        // getType.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, TABLE_SENT, SENT);
        // "*" matches exactly one path segment, so sent/abc becomes SENT_ENTRY with _uid abc,
        // while sent/abc/def matches nothing.
        uriMatcher.addURI(AUTHORITY, TABLE_SENT + "/*", SENT_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_RECEIVED, RECEIVED);
        uriMatcher.addURI(AUTHORITY, TABLE_RECEIVED + "/*", RECEIVED_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_FRIENDS, FRIENDS);
        uriMatcher.addURI(AUTHORITY, TABLE_FRIENDS + "/*", FRIENDS_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_FOLLOWS, FOLLOWS);
        uriMatcher.addURI(AUTHORITY, TABLE_FOLLOWS + "/*", FOLLOWS_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_TO_BLACKLIST, TO_BLACKLIST);
        uriMatcher.addURI(AUTHORITY, TABLE_TO_BLACKLIST + "/*", TO_BLACKLIST_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_FROM_BLACKLIST, FROM_BLACKLIST);
        uriMatcher.addURI(AUTHORITY, TABLE_FROM_BLACKLIST + "/*",
                FROM_BLACKLIST_ENTRY);
        uriMatcher.addURI(AUTHORITY, "received_strangers", RECEIVED_AND_STRANGERS);
        // "#" accepts only digits, so a negative or non-numeric page never reaches query. A digit
        // string larger than Integer.MAX_VALUE still matches and makes Integer.parseInt throw
        // NumberFormatException.
        uriMatcher.addURI(AUTHORITY, "received_strangers" + "/page/#", RECEIVED_AND_STRANGERS_PAGE);
        uriMatcher.addURI(AUTHORITY, TABLE_SENT_AND_FRIENDS, SENT_AND_FRIENDS);
        uriMatcher.addURI(AUTHORITY, TABLE_SENT_AND_FRIENDS + "/page/#", SENT_AND_FRIENDS_PAGE);
        // Registered after the page pattern. sent_and_friends/page/3 has two segments after the
        // table name and cannot match this one-segment pattern, but a lone sent_and_friends/page
        // does.
        uriMatcher.addURI(AUTHORITY, TABLE_SENT_AND_FRIENDS + "/*", SENT_AND_FRIENDS_ENTRY);
        uriMatcher.addURI(AUTHORITY, "send_strangers_count", SEND_STRANGERS_COUNT);
        uriMatcher.addURI(AUTHORITY, "update_self_id" + "/*", UPDATE_SELF_ID);
        uriMatcher.addURI(AUTHORITY, "receive_or_friends" + "/*", RECEIVE_OR_FRIENDS);
        uriMatcher.addURI(AUTHORITY, TABLE_DRAFT, DRAFT);
        uriMatcher.addURI(AUTHORITY, TABLE_DRAFT + "/*", DRAFT_ENTRY);
        uriMatcher.addURI(AUTHORITY, TABLE_SENT_AND_FRIENDS + "_and_" + TABLE_DRAFT + "/page/#", SENT_AND_FRIENDS_AND_DRAFT_PAGE);
        uriMatcher.addURI(AUTHORITY, TABLE_RECEIVED_AND_STRANGERS + "_and_" + TABLE_DRAFT + "/page/#", RECEIVE_AND_STRANGERS_AND_DRAFT_PAGE);
        uriMatcher.addURI(AUTHORITY, TABLE_DRAFT_FRIENDS, DRAFT_FRIENDS);
        uriMatcher.addURI(AUTHORITY, "draft_strangers", DRAFT_STRANGERS);
        uriMatcher.addURI(AUTHORITY, "sent_or_friends" + "/*", SENT_OR_FRIENDS_ID);
        // Also a one-segment pattern; update checks the segment for digits itself, since "*"
        // accepts any text.
        uriMatcher.addURI(AUTHORITY, "update_environment/*", UPDATE_ENVIRONMENT_ID);
    }

    /**
     * Environments for which tables and views are created, dropped and rebuilt. onCreate fills it
     * with 1 and 5 before building dbHelper, so both table sets exist in the same file whichever
     * one is current.
     */
    private List<Integer> environments = new ArrayList<>();
    /**
     * Created in onCreate; each public method fetches getWritableDatabase from it on every call,
     * which also runs the helper's onCreate or onUpgrade the first time.
     */
    private SQLiteOpenHelper dbHelper = null;

    /**
     * Selects the table set through currentTableName: 1 picks _st, any other value picks _online.
     * Written by onCreate and by update on UPDATE_ENVIRONMENT_ID.
     */
    private int environment = ENV_ONLINE;

    /**
     * Cached self id. When empty, currentUid reads the preferences instead; update on
     * UPDATE_SELF_ID sets it and the preference together.
     */
    private String selfUid = "";

    /**
     * Builds the seven tables sent, received, friends, follows, to_blacklist, from_blacklist and
     * draft for each environment in the list, 14 tables for the two environments onCreate adds.
     * The statements share one column layout and key, and IF NOT EXISTS lets onUpgrade call this
     * again without touching rows already stored.
     */
    private void createTables(SQLiteDatabase db) {
        String strCMD;

        try {
            for (int i = 0; i < environments.size(); i++) {
                // SQLite has no INT64 type; a declared type containing INT gets INTEGER affinity,
                // so _time stores whole numbers such as the millisecond times that query compares
                // against.
                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_SENT)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_RECEIVED)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_FRIENDS)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_FOLLOWS)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_TO_BLACKLIST)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_FROM_BLACKLIST)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }

                strCMD = "CREATE TABLE IF NOT EXISTS " + tableForEnvironment(environments.get(i), TABLE_DRAFT)
                        + "(" + COLUMN_UID + " VARCHAR(32), "
                        + COLUMN_SELF + " VARCHAR(32), "
                        + COLUMN_TIME + " "
                        + "INT64, "
                        + COLUMN_CONTENT + " TEXT, " + PK_COLUMNS;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCMD);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCMD);
                }
            }
        } catch (SQLException ex) {
            JavLogger.error(TAG, "couldn't create table in downloads database");
        }
    }

    /**
     * Creates three read-only views per environment from that environment's received, sent,
     * friends and draft tables. Query reads them by their suffixed names in the paged draft URIs,
     * the DRAFT_STRANGERS query and the DRAFT_STRANGERS delete, and onUpgrade drops and recreates
     * them.
     */
    private void createViews(SQLiteDatabase db) {
        try {

            for (int i = 0; i < environments.size(); i++) {
                int env = environments.get(i);

                String fullTableName = tableForEnvironment(env, TABLE_RECEIVED);
                String fullTableName2 = tableForEnvironment(env, TABLE_SENT);
                String fullTableName3 = tableForEnvironment(env, TABLE_FRIENDS);
                String fullTableName4 = tableForEnvironment(env, TABLE_DRAFT);

                // sent_and_friends: all sent rows, plus received rows whose (_uid, _self) pair
                // also has a friends row, plus received rows whose pair also has a sent row. UNION
                // ALL keeps duplicates, so a peer in all three tables appears three times; query
                // later groups by _uid.
                String strCmd = "CREATE VIEW IF NOT EXISTS " + tableForEnvironment(env, TABLE_SENT_AND_FRIENDS)
                        + " AS "
                        + " select * from " + fullTableName2 + " "
                        + "union all "
                        + "select " + fullTableName + ".* from " + fullTableName + " join " + fullTableName3 + " on " +
                        fullTableName + "." + COLUMN_UID + "=" + fullTableName3 + "." + COLUMN_UID + " and "
                        + fullTableName + "." + COLUMN_SELF + "=" + fullTableName3 + "." + COLUMN_SELF + " "
                        + "union all "
                        + "select " + fullTableName + ".* from " + fullTableName + " join " + fullTableName2 + " on " +
                        fullTableName + "." + COLUMN_UID + "=" + fullTableName2 + "." + COLUMN_UID + " and "
                        + fullTableName + "." + COLUMN_SELF + "=" + fullTableName2 + "." + COLUMN_SELF;
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }

                // receive_and_strangers: received rows whose _uid appears neither in sent nor in
                // friends for the same _self. The correlated subquery compares against each outer
                // row's own _self, so rows of every self id are covered.
                strCmd = "CREATE VIEW IF NOT EXISTS " + tableForEnvironment(env, TABLE_RECEIVED_AND_STRANGERS)
                        + " AS "
                        + "select * from " + fullTableName + " where "
                        + COLUMN_UID + " not in ( "
                        + "select " + COLUMN_UID + " from " + fullTableName2 + " where "
                        + COLUMN_SELF + " = " + fullTableName + "." + COLUMN_SELF + " "
                        + "union all "
                        + "select " + COLUMN_UID + " from " + fullTableName3 + " where "
                        + COLUMN_SELF + " = " + fullTableName + "." + COLUMN_SELF
                        + " )";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }

                // draft_friends: draft rows whose _uid has a friends or a sent row under the same
                // _self. Query and the DRAFT_STRANGERS delete treat drafts outside this view as
                // stranger drafts.
                strCmd = "CREATE VIEW IF NOT EXISTS " + tableForEnvironment(env, TABLE_DRAFT_FRIENDS)
                        + " AS "
                        + " select * from " + fullTableName4 + " where "
                        + COLUMN_UID + " in ( "
                        + "select " + COLUMN_UID + " from " + fullTableName3
                        + " where " + fullTableName4 + "." + COLUMN_SELF + "=" + fullTableName3 + "." + COLUMN_SELF
                        + " "
                        + "union all "
                        + " select " + COLUMN_UID + " from " + fullTableName2
                        + " where " + fullTableName4 + "." + COLUMN_SELF + "=" + fullTableName2 + "." + COLUMN_SELF
                        + ")";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }
            }
        } catch (SQLException ex) {
            JavLogger.warn(TAG, "couldn't create view", ex);
        }
    }

    /**
     * Drops the three views for every environment so createViews can rebuild them; CREATE VIEW IF
     * NOT EXISTS alone would keep an older definition. Tables are not touched.
     */
    private void dropViews(SQLiteDatabase db) {
        try {
            for (int i = 0; i < environments.size(); i++) {
                int env = environments.get(i);
                String strCmd = "DROP VIEW IF EXISTS " + tableForEnvironment(env, TABLE_SENT_AND_FRIENDS);
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }

                strCmd = "DROP VIEW IF EXISTS " + tableForEnvironment(env, TABLE_RECEIVED_AND_STRANGERS);
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }

                strCmd = "DROP VIEW IF EXISTS " + tableForEnvironment(env, TABLE_DRAFT_FRIENDS);
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(strCmd);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, strCmd);
                }
            }

        } catch (SQLException ex) {
            JavLogger.warn(TAG, "couldn't drop view", ex);
        }
    }

    /**
     * Returns a MIME type per matched code. Codes without a case here, such as the paged draft
     * URIs, DRAFT_FRIENDS, RECEIVE_OR_FRIENDS, SENT_OR_FRIENDS_ID and the two update URIs, go to
     * the default branch.
     */
    @Override
    public String getType(Uri uri) {
        String strType;
        switch (uriMatcher.match(uri)) {
            case SENT:
            case RECEIVED:
            case FRIENDS:
            case FOLLOWS:
            case TO_BLACKLIST:
            case FROM_BLACKLIST:
            case DRAFT:

            // The table codes above have no statements of their own and fall through to this
            // directory type together with the merged list codes.
            case SENT_AND_FRIENDS:
            case SENT_AND_FRIENDS_PAGE:
            case RECEIVED_AND_STRANGERS:
            case RECEIVED_AND_STRANGERS_PAGE:
                strType = "vnd.android.cursor.dir/vnd.android.jmchat";
                break;
            case SENT_ENTRY:
            case RECEIVED_ENTRY:
            case FRIENDS_ENTRY:
            case FOLLOWS_ENTRY:
            case TO_BLACKLIST_ENTRY:
            case FROM_BLACKLIST_ENTRY:
            case DRAFT_ENTRY:
            case SENT_AND_FRIENDS_ENTRY:
                strType = "vnd.android.cursor.item/vnd.android.jmchat";
                break;
            default:
                JavLogger.error(TAG, "calling getType on an unknown URI: " + uri);
                // An unmatched URI yields an empty string rather than null, after logging the URI.
                strType = "";
                break;
        }
        return strType;
    }

    /**
     * Copies one column only when the source holds a value for it. A missing key leaves the column
     * out, so update keeps the stored value and insert leaves it NULL. getAsString also turns
     * numeric values into text.
     */
    private static void copyStringValue(String name, ContentValues fromValues,
                                        ContentValues toValues) {
        String value = fromValues.getAsString(name);
        if (value != null) {
            toValues.put(name, value);
        }
    }

    /**
     * Same as copyStringValue for _time. A missing key or a value getAsLong cannot convert leaves
     * the column out instead of writing NULL.
     */
    private static void copyLongValue(String name, ContentValues fromValues,
                                      ContentValues toValues) {
        Long value = fromValues.getAsLong(name);
        if (value != null) {
            toValues.put(name, value);
        }
    }

    /**
     * Runs the whole batch inside one transaction on the writable database. super.applyBatch calls
     * insert, update or delete for each operation; those calls reach the same database object, and
     * bulkInsert's own transaction becomes a nested one.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentProviderResult[] results;
        try {
            db.beginTransaction();
            // If any operation throws, setTransactionSuccessful is skipped and the finally block
            // ends the transaction without marking it successful, so SQLite rolls back every
            // operation in the batch.
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction is called only while a transaction is still open on this connection.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return results;
    }

    /**
     * Inserts each ContentValues into the table picked by the URI inside one transaction and
     * returns how many rows went in. Only the seven plain table codes are accepted; entry, view
     * and special URIs log an error and return 0 without opening a transaction.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        switch (uriMatcher.match(uri)) {
            case SENT:
                tableName = currentTableName(TABLE_SENT);
                break;
            case RECEIVED:
                tableName = currentTableName(TABLE_RECEIVED);
                break;
            case FRIENDS:
                tableName = currentTableName(TABLE_FRIENDS);
                break;
            case FOLLOWS:
                tableName = currentTableName(TABLE_FOLLOWS);
                break;
            case TO_BLACKLIST:
                tableName = currentTableName(TABLE_TO_BLACKLIST);
                break;
            case FROM_BLACKLIST:
                tableName = currentTableName(TABLE_FROM_BLACKLIST);
                break;
            case DRAFT:
                tableName = currentTableName(TABLE_DRAFT);
                break;
            default:
                JavLogger.error(TAG, "unknown URI: " + uri);
                return 0;
        }

        int ret = 0;
        db.beginTransaction();
        try {
            // Each row is rebuilt from _content, _uid and _time only; other keys in the caller's
            // values are dropped, and _self is always the current user id.
            for (ContentValues value : values) {
                ContentValues myValues = new ContentValues();
                copyStringValue(COLUMN_CONTENT, value, myValues);
                copyStringValue(COLUMN_UID, value, myValues);
                myValues.put(COLUMN_SELF, currentUid());
                copyLongValue(COLUMN_TIME, value, myValues);
                long rowID;
                if (!(db instanceof SQLiteDatabase)) {
                    rowID = db.insert(tableName, null, myValues);
                } else {
                    rowID = NBSSQLiteInstrumentation.insert(db, tableName, null, myValues);
                }
                // insert returns -1 when a row fails, for example a duplicate (_uid, _self) pair.
                // The loop then stops: for values A, B, C where B already exists, A is inserted, C
                // is never tried, and the method returns 1.
                if (rowID < 0)
                    break;
                else {
                    ++ret;
                }
            }
            // Marked successful even after an early break, so rows inserted before the failing one
            // are committed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Observers of the request URI are notified only when at least one row was inserted.
        if (ret > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return ret;
    }

    /**
     * Inserts one row into the table named by the URI. Only the seven plain table codes are
     * accepted; others log an error and return null. On success it returns the table's public URI
     * with the row id appended and notifies observers of the request URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        Uri contentUri;
        switch (uriMatcher.match(uri)) {
            case SENT:
                tableName = currentTableName(TABLE_SENT);
                contentUri = sentUri;
                break;
            case RECEIVED:
                tableName = currentTableName(TABLE_RECEIVED);
                contentUri = receivedUri;
                break;
            case FRIENDS:
                tableName = currentTableName(TABLE_FRIENDS);
                contentUri = friendsUri;
                break;
            case FOLLOWS:
                tableName = currentTableName(TABLE_FOLLOWS);
                contentUri = followsUri;
                break;
            case TO_BLACKLIST:
                tableName = currentTableName(TABLE_TO_BLACKLIST);
                contentUri = toBlacklistUri;
                break;
            case FROM_BLACKLIST:
                tableName = currentTableName(TABLE_FROM_BLACKLIST);
                contentUri = fromBlacklistUri;
                break;
            case DRAFT:
                tableName = currentTableName(TABLE_DRAFT);
                contentUri = draftUri;
                break;
            default:
                JavLogger.error(TAG, "unknown URI: " + uri);
                return null;
        }

        ContentValues myValues = new ContentValues();
        copyStringValue(COLUMN_CONTENT, values, myValues);
        copyStringValue(COLUMN_UID, values, myValues);
        // The caller's own _self, if any, is ignored, so rows always belong to the user id current
        // at insert time.
        myValues.put(COLUMN_SELF, currentUid());
        copyLongValue(COLUMN_TIME, values, myValues);

        long rowID;
        if (!(db instanceof SQLiteDatabase)) {
            rowID = db.insert(tableName, null, myValues);
        } else {
            rowID = NBSSQLiteInstrumentation.insert(db, tableName, null, myValues);
        }
        Uri ret = null;

        // insert reports failure, including a duplicate (_uid, _self) pair, as -1; the method then
        // logs and returns null without notifying.
        if (rowID != -1) {
            // The appended segment is the SQLite row id returned by insert, not the _uid value the
            // *_ENTRY paths in query take.
            ret = Uri.parse(contentUri + "/" + rowID);
            ContentResolver resolver = getContext().getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(uri, null);
            }
        } else {
            JavLogger.error(TAG, String.format("couldn't insert into %s table", tableName));
        }
        return ret;
    }

    /**
     * Sets up state before any call arrives: both environments go into the list first, since the
     * helper builds tables and views from it when the database is first opened, then the cached
     * user id and environment are loaded from preferences.
     */
    @Override
    public boolean onCreate() {
        environments.add(ENV_TEST);
        environments.add(ENV_ONLINE);
        // Building the helper does not open the database; the file is created or upgraded on the
        // first getWritableDatabase call in one of the public methods.
        dbHelper = new FriendshipDbHelper(getContext());

        SharedPreferences prefs = getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        String storedUid = prefs.getString(PREF_KEY_UID, "");
        // An empty or missing stored id leaves selfUid empty, so currentUid keeps checking
        // preferences until one is stored.
        if (!TextUtils.isEmpty(storedUid)) {
            selfUid = storedUid;
        }

        // A missing key yields 4, and any value other than 1 (4, 5 or 7 alike) becomes 5, so the
        // field holds only 1 or 5 after startup.
        environment = prefs.getInt(PREF_KEY_ENVIRONMENT, 4);
        if (environment != ENV_TEST) {
            environment = ENV_ONLINE;
        }

        return true;
    }

    /**
     * Answers reads with a cursor whose notification URI is the request URI. Single-table codes
     * fill a SQLiteQueryBuilder with a _self filter and pass on the caller's projection,
     * selection, arguments and sort order; merged, paged and count codes build one raw SQL string
     * instead and ignore all caller arguments.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // A writable database is requested even for reads, so the first query can also create or
        // upgrade the file through the helper.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor ret = null;
        String strSql = "";

        // Used as a quoted literal in every filter below, so every result is limited to rows owned
        // by the current user id.
        String strSelf = quote(currentUid());

        int match = uriMatcher.match(uri);

        // Names for the current environment, e.g. received_online and sent_online when environment
        // is 5; the numbering matches the alias names used in the SQL strings below.
        final String fullTableName = currentTableName(TABLE_RECEIVED);
        final String fullTableName2 = currentTableName(TABLE_SENT);
        final String fullTableName3 = currentTableName(TABLE_FRIENDS);
        final String fullTableName4 = currentTableName(TABLE_SENT_AND_FRIENDS);
        final String fullTableName5 = currentTableName(TABLE_RECEIVED_AND_STRANGERS);
        final String fullTableName6 = currentTableName(TABLE_DRAFT_FRIENDS);
        final String fullTableName7 = currentTableName(TABLE_DRAFT);

        switch (match) {
            case SENT:
                qb.setTables(currentTableName(TABLE_SENT));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case SENT_ENTRY:
                // Entry URIs carry the _uid as segment 1; an empty one returns null before any SQL
                // runs.
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_SENT));
                qb.appendWhere(COLUMN_UID + "=");
                // appendWhere pieces join without separators, so the explicit " and " keeps the
                // two conditions apart; the caller's selection, if any, is added on top by
                // SQLiteQueryBuilder.
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case RECEIVED:
                qb.setTables(currentTableName(TABLE_RECEIVED));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case RECEIVED_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_RECEIVED));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FRIENDS:
                qb.setTables(currentTableName(TABLE_FRIENDS));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FRIENDS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_FRIENDS));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FOLLOWS:
                qb.setTables(currentTableName(TABLE_FOLLOWS));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FOLLOWS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_FOLLOWS));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case TO_BLACKLIST:
                qb.setTables(currentTableName(TABLE_TO_BLACKLIST));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case TO_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_TO_BLACKLIST));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FROM_BLACKLIST:
                qb.setTables(currentTableName(TABLE_FROM_BLACKLIST));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case FROM_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_FROM_BLACKLIST));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            // Ids from two sources merged: sent rows of this user (excluding the user's own id)
            // and received rows whose _uid is also in friends. group by collapses repeats, and
            // ordering by max(_time) puts the id with the newest row from either source first.
            case SENT_AND_FRIENDS:
                strSql += "select " + COLUMN_UID + " "
                        + "from (select " + fullTableName2 + "." + COLUMN_UID + ", " + fullTableName2 + "." + COLUMN_TIME + " "
                        + "from " + fullTableName2 + " "
                        + "where " + fullTableName2 + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName2 + "." + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + "select " + fullTableName + "." + COLUMN_UID + "," + fullTableName + "." + COLUMN_TIME + " "
                        + "from " + fullTableName + " join " + fullTableName3 + " on " + fullTableName + "." + COLUMN_UID + "=" + fullTableName3 + "." + COLUMN_UID + " "
                        + "where " + fullTableName + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + ") K "
                        + "group by " + COLUMN_UID + " order by max(K." + COLUMN_TIME + ") desc";
                break;
            case SENT_AND_FRIENDS_PAGE:
                // For sent_and_friends/page/2, segment 0 is the table name, segment 1 is "page"
                // and segment 2 is "2", giving page 1 after the decrement and offset 150.
                String page_str = uri.getPathSegments().get(2);

                if (TextUtils.isEmpty(page_str)) {
                    return ret;
                }

                // Safe to parse because the matcher's "#" accepts only digits; page 0 is not
                // decremented, so it returns the same rows as page 1.
                int page = Integer.parseInt(page_str);

                if (page > 0) {
                    --page;
                }
                int offset = page * PAGE_COUNT;
                strSql += "select " + COLUMN_UID + " "
                        + "from (select " + fullTableName2 + "." + COLUMN_UID + ", " + fullTableName2 + "." + COLUMN_TIME + " "
                        + "from " + fullTableName2 + " "
                        + "where " + fullTableName2 + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName2 + "." + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + "select " + fullTableName + "." + COLUMN_UID + "," + fullTableName + "." + COLUMN_TIME + " "
                        + "from " + fullTableName + " join " + fullTableName3 + " on " + fullTableName + "." + COLUMN_UID + "=" + fullTableName3 + "." + COLUMN_UID + " "
                        + "where " + fullTableName + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + ") K "
                        + "group by " + COLUMN_UID + " order by max(K." + COLUMN_TIME + ") desc" + " limit " + PAGE_COUNT + " offset " + offset;
                break;
            case SENT_AND_FRIENDS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                // Same merge as SENT_AND_FRIENDS, filtered to one _uid without grouping, so the
                // cursor holds one row per matching source row; an empty cursor means the id is in
                // neither source.
                String strQueryUid3 = quote(uri.getPathSegments().get(1));
                strSql += "select " + COLUMN_UID + " "
                        + "from (select " + fullTableName2 + "." + COLUMN_UID + ", " + fullTableName2 + "." + COLUMN_TIME + " "
                        + "from " + fullTableName2 + " "
                        + "where " + fullTableName2 + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName2 + "." + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + "select " + fullTableName + "." + COLUMN_UID + "," + fullTableName + "." + COLUMN_TIME + " "
                        + "from " + fullTableName + " join " + fullTableName3 + " on " + fullTableName + "." + COLUMN_UID + "=" + fullTableName3 + "." + COLUMN_UID + " "
                        + "where " + fullTableName + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + ") K "
                        + "where " + COLUMN_UID + " = " + strQueryUid3;
                break;
            case SENT_OR_FRIENDS_ID:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                String strQueryUid = quote(uri.getPathSegments().get(1));
                // Checks one _uid against sent and friends directly (not via received); distinct
                // returns at most one row.
                strSql += "select distinct " + COLUMN_UID + " "
                        + "from ( "
                        + "select " + fullTableName2 + "." + COLUMN_UID + ", " + fullTableName2 + "." + COLUMN_TIME + " "
                        + "from " + fullTableName2 + " "
                        + "where " + fullTableName2 + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName2 + "." + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + " select " + fullTableName3 + "." + COLUMN_UID + ", " + fullTableName3 + "." + COLUMN_TIME + " "
                        + "from " + fullTableName3 + " "
                        + "where " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + " and " + fullTableName3 + "." + COLUMN_UID + " <> " + strSelf + ") K "
                        + "where " + COLUMN_UID + " = " + strQueryUid;
                break;
            // Counts today's sent rows for this user whose _uid has no friends row. The day bounds
            // are built in the device's default time zone, from 00:00:00.001 to 23:59:59.999, and
            // compared with _time as milliseconds since the epoch.
            case SEND_STRANGERS_COUNT:
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                long start = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                long end = calendar.getTimeInMillis();

                // The count column is named uid_count; readers must look it up by that name.
                strSql += "select count(*) as uid_count" + " from " + fullTableName2 + " where "
                        + COLUMN_UID + " not in("
                        + "select " + COLUMN_UID + " from " + fullTableName3 + " where " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + ") "
                        + "and (" + COLUMN_TIME + " >= " + start + " and " + COLUMN_TIME + " <= " + end + ") and "
                        + fullTableName2 + "." + COLUMN_SELF + "=" + strSelf;
                break;
            case RECEIVED_AND_STRANGERS:
                // Received ids not present in sent or friends for this user, excluding the user's
                // own id, newest first by the latest received time per id. Same rule as the
                // receive_and_strangers view, written against the tables.
                strSql += "select " + COLUMN_UID + " "
                        + "from " + fullTableName + " "
                        + "where " + COLUMN_UID + " not in ("
                        + "select " + COLUMN_UID + " "
                        + "from " + fullTableName2 + " where " + COLUMN_SELF + "=" + strSelf + " "
                        + "union "
                        + "select " + COLUMN_UID + " "
                        + "from " + fullTableName3 + " where " + COLUMN_SELF + "=" + strSelf + ") "
                        + "and " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + "group by " + COLUMN_UID + " order by max(" + COLUMN_TIME + ") desc";
                break;
            case RECEIVED_AND_STRANGERS_PAGE:
                String page_str2 = uri.getPathSegments().get(2);

                if (TextUtils.isEmpty(page_str2)) {
                    return ret;
                }

                int page2 = Integer.parseInt(page_str2);

                if (page2 > 0) {
                    --page2;
                }
                int offset2 = page2 * PAGE_COUNT;
                // Same selection as RECEIVED_AND_STRANGERS with a page window; page numbers follow
                // the SENT_AND_FRIENDS_PAGE example.
                strSql += "select " + COLUMN_UID + " "
                        + "from " + fullTableName + " "
                        + "where " + COLUMN_UID + " not in ("
                        + "select " + COLUMN_UID + " "
                        + "from " + fullTableName2 + " where " + COLUMN_SELF + "=" + strSelf + " "
                        + "union "
                        + "select " + COLUMN_UID + " "
                        + "from " + fullTableName3 + " where " + COLUMN_SELF + "=" + strSelf + ") "
                        + "and " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + "group by " + COLUMN_UID + " order by max(" + COLUMN_TIME + ") desc" + " limit " + PAGE_COUNT + " offset " + offset2;
                break;

            case RECEIVE_OR_FRIENDS:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                String strQueryUid2 = quote(uri.getPathSegments().get(1));
                // The union all keeps one row per match, so a _uid present in both received and
                // friends yields two rows.
                strSql += "select " + COLUMN_UID + " from ("
                        + "select " + COLUMN_UID + " from " + fullTableName
                        + " where " + fullTableName + "." + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + "=" + strQueryUid2 + " "
                        + "union all "
                        + "select " + COLUMN_UID + " from " + fullTableName3
                        + " where " + fullTableName3 + "." + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + "=" + strQueryUid2 + ")";
                break;
            case DRAFT:
                qb.setTables(currentTableName(TABLE_DRAFT));
                qb.appendWhere(COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;
            case DRAFT_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return ret;
                }

                qb.setTables(currentTableName(TABLE_DRAFT));
                qb.appendWhere(COLUMN_UID + "=");
                qb.appendWhere(quote(uri.getPathSegments().get(1)));
                qb.appendWhere(" and " + COLUMN_SELF + "=");
                qb.appendWhere(strSelf);
                break;


            case SENT_AND_FRIENDS_AND_DRAFT_PAGE:
                String page_str_send_friend = uri.getPathSegments().get(2);

                if (TextUtils.isEmpty(page_str_send_friend)) {
                    return ret;
                }

                int page_send_friend = Integer.parseInt(page_str_send_friend);

                if (page_send_friend > 0) {
                    --page_send_friend;
                }
                int offset_send_friend = page_send_friend * PAGE_COUNT;

                // Pages through the sent_and_friends and draft_friends views together, grouped by
                // _uid and ordered by each id's newest time, so an id with a recent draft moves up
                // even without a recent message.
                strSql += "select " + COLUMN_UID + " "
                        + "from ("
                        + "select " + COLUMN_UID + ", " + COLUMN_TIME + " from " + fullTableName4
                        + " where " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + "select " + COLUMN_UID + ", " + COLUMN_TIME + " from " + fullTableName6 + " "
                        + "where " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + ") K "
                        + "group by " + COLUMN_UID + " order by max(K." + COLUMN_TIME + ") desc" + " limit " + PAGE_COUNT + " offset " + offset_send_friend;
                break;

            case RECEIVE_AND_STRANGERS_AND_DRAFT_PAGE:
                String page_receive_string = uri.getPathSegments().get(2);

                if (TextUtils.isEmpty(page_receive_string)) {
                    return ret;
                }

                int page_receive = Integer.parseInt(page_receive_string);

                if (page_receive > 0) {
                    --page_receive;
                }
                int offset_receive = page_receive * PAGE_COUNT;

                // Received strangers from the receive_and_strangers view plus drafts whose _uid is
                // not in draft_friends; the result pairs with SENT_AND_FRIENDS_AND_DRAFT_PAGE, and
                // a drafted id with a friends or sent row lands only in that other list.
                strSql += "select " + COLUMN_UID + " "
                        + "from ("
                        + "select " + COLUMN_UID + ", " + COLUMN_TIME + " from " + fullTableName5
                        + " where " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + "union all "
                        + "select " + COLUMN_UID + ", " + COLUMN_TIME + " from " + fullTableName7
                        + " where " + " " + COLUMN_UID + " not in ( select "
                        + COLUMN_UID
                        + " from "
                        + fullTableName6
                        + " where " + " " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + ") and " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + " "
                        + ") K "
                        + "group by " + COLUMN_UID + " order by max(K." + COLUMN_TIME + ") desc" + " limit " + PAGE_COUNT + " offset " + offset_receive;
                break;

            case DRAFT_FRIENDS:
                // Returns _uid, _content and _time of drafts addressed to ids that have a friends
                // or sent row, read through the draft_friends view.
                strSql += " select " + COLUMN_UID + "," + COLUMN_CONTENT + "," + COLUMN_TIME
                        + " from " + fullTableName6
                        + " where " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf;
                break;
            case DRAFT_STRANGERS:
                // The complement of DRAFT_FRIENDS within the user's drafts: drafts whose _uid is
                // absent from draft_friends, with the same three columns.
                strSql += " select " + COLUMN_UID + "," + COLUMN_CONTENT + "," + COLUMN_TIME + " from " + fullTableName7
                        + " where " + " " + COLUMN_UID + " not in ( select "
                        + COLUMN_UID
                        + " from "
                        + fullTableName6
                        + " where " + " " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf + ") and " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <> " + strSelf;
                break;
            default:
                JavLogger.debug(TAG, "querying unknown URI: " + uri);
                return null;
        }

        // A non-empty strSql means one of the merged cases ran; otherwise the builder set up by a
        // single-table case supplies the query.
        if (!TextUtils.isEmpty(strSql)) {
            if (!(db instanceof SQLiteDatabase)) {
                ret = db.rawQuery(strSql, null);
            } else {
                ret = NBSSQLiteInstrumentation.rawQuery(db, strSql, null);
            }
        } else {
            ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        if (ret != null) {
            // Observers of the exact request URI are told of changes; writes notify the URI they
            // were called with, so a list cursor sees a change only when the write used the same
            // URI.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
            JavLogger.verbose(TAG, "created cursor " + ret + " on behalf of ");
        } else {
            JavLogger.error(TAG, "query failed with uri" + uri);
        }
        return ret;
    }

    /**
     * Rewrites one row, chosen by a *_ENTRY URI, in the current table; the plain table codes and
     * the view codes are not accepted and return 0. Two special URIs change the stored user id or
     * environment instead and return 0 without writing rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName;
        String strSelf = quote(currentUid());

        switch (uriMatcher.match(uri)) {
            case SENT_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_SENT);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case RECEIVED_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_RECEIVED);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case FRIENDS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_FRIENDS);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case FOLLOWS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_FOLLOWS);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case TO_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_TO_BLACKLIST);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case FROM_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_FROM_BLACKLIST);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case DRAFT_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return 0;
                }

                tableName = currentTableName(TABLE_DRAFT);
                where = "(" + COLUMN_UID + "=" + quote(uri.getPathSegments().get(1)) + " AND " + COLUMN_SELF + "=" + strSelf + ")";
                break;
            case UPDATE_SELF_ID:
                // Stores the new id in preferences with an asynchronous apply and in selfUid at
                // once, so every later call in this process uses it immediately. An empty segment
                // leaves both unchanged.
                String myId = uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(myId)) {
                    SharedPreferences prefs = getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(PREF_KEY_UID, myId);
                    edit.apply();

                    selfUid = myId;
                }

                return 0;
            case UPDATE_ENVIRONMENT_ID:
                // Only all-digit values are stored. A value such as 7 is kept in preferences and
                // in the field as given, maps to the _online tables, and becomes 5 when onCreate
                // loads it again. A digit string beyond Integer.MAX_VALUE passes isDigitsOnly but
                // makes parseInt throw NumberFormatException.
                String myEnv = uri.getPathSegments().get(1);
                if (!TextUtils.isEmpty(myEnv)) {
                    if (TextUtils.isDigitsOnly(myEnv)) {
                        SharedPreferences prefs = getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();

                        int selEnv = Integer.parseInt(myEnv);
                        edit.putInt(PREF_KEY_ENVIRONMENT, selEnv);
                        edit.apply();
                        environment = selEnv;
                    }
                }

                return 0;

            default:
                JavLogger.error(TAG, "unknown URI: " + uri);
                return 0;
        }

        // Built like the insert values: _self is reset to the current user id, and _uid is copied
        // when present, so an update can move a row to another _uid. That fails if the new pair
        // already exists.
        ContentValues myValues = new ContentValues();
        copyStringValue(COLUMN_UID, values, myValues);
        myValues.put(COLUMN_SELF, currentUid());
        copyStringValue(COLUMN_CONTENT, values, myValues);
        copyLongValue(COLUMN_TIME, values, myValues);

        int ret;
        if (!(db instanceof SQLiteDatabase)) {
            ret = db.update(tableName, myValues, where, null);
        } else {
            ret = NBSSQLiteInstrumentation.update(db, tableName, myValues, where, null);
        }

        // Zero changed rows, for example when the entry does not exist, is only logged; the 0 is
        // returned to the caller.
        if (ret < 1) {
            JavLogger.error(TAG, String.format("couldn't insert update %s table", tableName));
        }

        return ret;
    }

    /**
     * Deletes the current user's rows from the table named by the URI: all of them for a plain
     * table code, one _uid for an entry code. DRAFT_STRANGERS removes drafts outside draft_friends
     * through raw SQL. Other codes log an error and return 0.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        String tableName = "";
        String myWhere = "";
        String sql = "";
        String strSelf = quote(currentUid());

        switch (uriMatcher.match(uri)) {
            case SENT:
                tableName = currentTableName(TABLE_SENT);
                // Plain table URIs delete every row of the current user in that table, whatever
                // the caller's where says.
                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case SENT_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_SENT);
                String strUid1 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid1 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case RECEIVED:
                tableName = currentTableName(TABLE_RECEIVED);
                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case RECEIVED_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_RECEIVED);
                String strUid2 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid2 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case FRIENDS:
                tableName = currentTableName(TABLE_FRIENDS);
                myWhere += " ( " + COLUMN_SELF + " = " + strSelf + " ) ";
                break;
            case FRIENDS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_FRIENDS);
                String strUid3 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid3 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case FOLLOWS:
                tableName = currentTableName(TABLE_FOLLOWS);
                myWhere += " ( " + COLUMN_SELF + " = " + strSelf + " ) ";
                break;
            case FOLLOWS_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_FOLLOWS);
                String strUid4 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid4 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case TO_BLACKLIST:
                tableName = currentTableName(TABLE_TO_BLACKLIST);
                myWhere += " ( " + COLUMN_SELF + " = " + strSelf + " ) ";
                break;
            case TO_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_TO_BLACKLIST);
                String strUid5 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid5 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case FROM_BLACKLIST:
                tableName = currentTableName(TABLE_FROM_BLACKLIST);
                myWhere += " ( " + COLUMN_SELF + " = " + strSelf + " ) ";
                break;
            case FROM_BLACKLIST_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_FROM_BLACKLIST);
                String strUid6 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid6 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case DRAFT:
                tableName = currentTableName(TABLE_DRAFT);
                myWhere += " ( " + COLUMN_SELF + " = " + strSelf + " ) ";
                break;
            case DRAFT_ENTRY:
                if (TextUtils.isEmpty(uri.getPathSegments().get(1))) {
                    return count;
                }

                tableName = currentTableName(TABLE_DRAFT);
                String strUid7 = quote(uri.getPathSegments().get(1));
                myWhere += " ( " + COLUMN_UID + "=" + strUid7 + " ) ";

                myWhere += " AND ";

                myWhere += " ( " + COLUMN_SELF + "=" + strSelf + " ) ";
                break;
            case DRAFT_STRANGERS:
                // Removes the same drafts that the DRAFT_STRANGERS query returns. execSQL reports
                // no row count, so this case returns 0 even when rows are deleted.
                sql = "delete from " + currentTableName(TABLE_DRAFT)
                        + " where "
                        + COLUMN_UID + " not in( select "
                        + COLUMN_UID + " from " + currentTableName(TABLE_DRAFT_FRIENDS) + " where " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <>" + strSelf + ") and " + COLUMN_SELF + "=" + strSelf + " and " + COLUMN_UID + " <>" + strSelf;

                break;
            default:
                JavLogger.error(TAG, "deleting unknown/invalid URI: " + uri);
                return 0;
        }

        try {
            // The caller's where is replaced by myWhere, but whereArgs are still passed on. They
            // must be null or empty, since myWhere has no placeholders. Extra arguments fail
            // binding, and the exception is passed on to the caller.
            if (TextUtils.isEmpty(sql)) {
                if (!(db instanceof SQLiteDatabase)) {
                    count = db.delete(tableName, myWhere, whereArgs);
                } else {
                    count = NBSSQLiteInstrumentation.delete(db, tableName, myWhere, whereArgs);
                }
            } else {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                }
            }

            // Observers are notified after every successful delete, even when no row matched.
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

        return count;
    }

    // Wraps a value as an SQL string literal, doubling embedded single quotes.
    private String quote(String from) {
        // String.valueOf turns a null into the text null before quoting, so the result is always a
        // quoted literal. For O'Brien it returns 'O''Brien', which SQLite reads back as O'Brien.
        return "'" + String.valueOf(from).replace("'", "''") + "'";
    }

    /**
     * Any environment other than 1 maps to _online; for example 5, 4 and 7 all give sent_online,
     * while 1 gives sent_st.
     */
    private String tableForEnvironment(int env, String logicalName) {
        if (env == ENV_TEST) {
            return logicalName + "_st";
        } else {
            return logicalName + "_online";
        }
    }

    private String currentTableName(String table) {
        return tableForEnvironment(environment, table);
    }

    /**
     * Prefers the cached field and falls back to preferences without writing the result back, so
     * the file is read again on each call until an id is cached. When neither holds a value, the
     * result is the empty string.
     */
    private String currentUid() {
        String ret = selfUid;
        if (TextUtils.isEmpty(ret)) {
            SharedPreferences prefs = getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
            ret = prefs.getString(PREF_KEY_UID, "");
        }

        return ret;
    }

    /**
     * Opens the database file with a fixed name and version and builds the schema from the outer
     * class's environments list, so the outer onCreate must fill that list before the database is
     * first opened.
     */
    private final class FriendshipDbHelper extends SQLiteOpenHelper {
        FriendshipDbHelper(Context contxt) {
            super(contxt, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            JavLogger.verbose(TAG, "populating new database");

            // Tables first, since the views select from them and SQLite checks those names when a
            // view is created.
            createTables(db);
            createViews(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            // A previous version 0 is treated as 1; an upgrade straight from 0 to 1 does nothing.
            if (oldV == 0) {
                if (newV == 1) {
                    return;
                }
                oldV = 1;
            }

            JavLogger.info(
                    TAG,
                    "Upgrading downloads database from version " + oldV + " to "
                            + newV + ", which will destroy all old data");

            // Tables are created only where missing, so existing rows are kept; the views are then
            // dropped and recreated so their definitions match createViews, in that order because
            // CREATE VIEW IF NOT EXISTS skips a view that already exists.
            createTables(db);
            dropViews(db);
            createViews(db);
        }
    }
}
