/*
 * Stores customer-service chat messages in SQLite behind a content provider, with one table per
 * environment (suffix _st for test, _online for production), and tags each inserted row with the
 * current user id. Callers pick an operation by URI. Query and insert work on the active
 * environment's table. Update dispatches on the matched path to edit one message, run a
 * caller-supplied bulk update, switch environment or change the user id, and delete either removes
 * one message or purges messages older than the cache window. The user id and environment live in
 * fields mirrored in the jmmqtt_setting preferences and are read back in onCreate, which must fill
 * mEnvList before the helper first touches the database.
 */
package com.jm.android.selrelor.social.customerservice.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * <p>此Provider承载的功能：
 *
 * <p>当前账户聊天的所有消息：{_uid，cs_id，sender_id，cs_name，cs_avatar_url，msg_content，expend_field，msg_id，send_status，msg_type，msg_time}
 *
 * <p>此provider支持多账号管理：</p>
 *
 * <p>
 *     1、查询消息时其where语句加上
 *     "_uid = 当前id" ，这样即可只拿这个账户的消息
 *
 *     2、插入结果数据库时也要将"_uid"加上，这样就可以分开存放不同账户的消息
 * </p>
 *
 * <p>
 *     此Provider支持测试(_st)与正式(_online)两个环境之间进行switch，每个环境各用一张表。
 * </p>
 *
 * <p>
 *     表：jmmqtt_msg_st / jmmqtt_msg_online (<b>{_uid， cs_id, sender_id, cs_name, cs_avatar_url, msg_content, expend_field, msg_id, send_status, msg_type, msg_time}</b>)
 * </p>
 */
@NBSInstrumented
public class JmMqttContentProvider extends ContentProvider {
    /**
     * Creates and upgrades one message table per entry in mEnvList, reading the outer fields. The
     * outer onCreate must therefore fill mEnvList before the first getWritableDatabase call
     * triggers onCreate or onUpgrade here.
     */
    @NBSInstrumented
    private final class DatabaseHelper extends SQLiteOpenHelper
    {
        private static final String DATABASE_NAME = "jmmqtt_msg.db";
        /**
         * Raising this triggers onUpgrade. Only a move to 2 migrates in place; any other target
         * version drops and recreates both tables, so stored messages are lost.
         */
        private static final int DATABASE_VERSION = 2;

        public DatabaseHelper(Context context)
        {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
			createTable(db);
        }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			if (newVersion > oldVersion) {

				// Moving to version 2 adds the _msg_id column to each existing environment table.
				// A fresh install at version 2 never reaches this, because createTable already
				// includes that column.
				if (newVersion == 2) {
					for (int iLoop = 0; iLoop < mEnvList.size(); iLoop++) {
						// Each table is altered in its own try, so a SQLException on one table,
						// such as for a column that already exists, is printed and the loop still
						// alters the next table.
						try {
							String sql = "ALTER TABLE "
									+ quoteTable(mEnvList.get(iLoop), DB_TABLE_NAME)
									+ " ADD " + DB_COLUMN_MSG_ID
									+ " TEXT [NULL]";
							// db is declared as SQLiteDatabase, so for any non-null db this test
							// is false and the statement goes through NBSSQLiteInstrumentation.
							// The same pattern recurs at every database call in this class.
							if(!(db instanceof SQLiteDatabase)){
								db.execSQL(sql);
							}else{
								NBSSQLiteInstrumentation.execSQL(db,sql);
							}
							Log.i(TAG,
									"alter table:"
											+ quoteTable(mEnvList.get(iLoop),
											DB_TABLE_NAME) + " success");
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				} else {
					Log.i(TAG, "unknown drop table: success");
					// Drop runs before create so the new tables take the current schema; CREATE
					// TABLE IF NOT EXISTS alone would leave existing tables as they are.
					dropTable(db);
					createTable(db);

				}
			}
			Log.i(TAG, "onUpgrade()...oldVersion:" + oldVersion + " newVersion:"
					+ newVersion);
		}

		private void dropTable(SQLiteDatabase db) {
			try {
				// The whole loop sits inside one try, so a failure on the first table skips
				// dropping the second.
				for (int iLoop = 0; iLoop < mEnvList.size(); iLoop++) {
					String s = "DROP TABLE IF EXISTS " +
							quoteTable(mEnvList.get(iLoop), DB_TABLE_NAME);
					if(!(db instanceof SQLiteDatabase)){
						db.execSQL(s);
					}else{
						NBSSQLiteInstrumentation.execSQL(db,s);
					}

				}
			} catch (SQLException ex) {
				Log.e(TAG, "couldn't drop table", ex);
			}
		}

		private void createTable(SQLiteDatabase db) {
			// This text also closes the column list and ends the statement. _msg_time is the only
			// key, so two messages with the same timestamp cannot coexist in one table, even for
			// different users.
			String tableConstraints = String.format(Locale.getDefault(),
					"CONSTRAINT [] PRIMARY KEY (%s));", DB_COLUMN_MSG_TIME);
            for (int iLoop = 0; iLoop < mEnvList.size(); iLoop++) {
                // SQLite gives columns whose type names contain INT integer affinity, so quoted
                // numeric strings compared against _msg_time elsewhere are converted to numbers
                // first.
                String s = "CREATE TABLE IF NOT EXISTS "
						+ quoteTable(mEnvList.get(iLoop), DB_TABLE_NAME) + "("
						+ DB_COLUMN_USER_ID + " VARCHAR(32), "
						+ DB_COLUMN_CS_ID + " VARCHAR(32), "
						+ DB_COLUMN_SENDER_ID + " VARCHAR(32), "
						+ DB_COLUMN_CS_NAME + " VARCHAR(32), "
						+ DB_COLUMN_CS_AVATAR_URL + " VARCHAR(64), "
						+ DB_COLUMN_MSG_CONTENT + " TEXT, "
                        + DB_COLUMN_EXPEND_FIELD + " TEXT, "
						+ DB_COLUMN_MSG_ID + " TEXT, "
						+ DB_COLUMN_SEND_STATUS + " INT32, "
						+ DB_COLUMN_MSG_TYPE + " INT32, "
						+ DB_COLUMN_MSG_TIME + " INT64, "
                        + tableConstraints;
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(s);
				}else{
					NBSSQLiteInstrumentation.execSQL(db,s);
				}
			}
		}
    }

    public static final String AUTHORITY = "com.android.jmmqtt";

	private static final String TAG = "CService.JmCSProvider";

    /**
     * Base name only; quoteTable appends the environment suffix, so the real tables are
     * jmmqtt_msg_st and jmmqtt_msg_online.
     */
    private final String DB_TABLE_NAME = "jmmqtt_msg";

	private static final String TABLE_FIX_ST = "_st";
	private static final String TABLE_FIX_ONLINE = "_online";

    /**
     * Days of messages kept by the cache purge; getDeleteTime subtracts this from today's local
     * midnight.
     */
    private int DEFAULT_MSG_CACHE_DATE = 30;

	public static final String DB_COLUMN_CS_ID = "_cs_id";
	public static final String DB_COLUMN_SENDER_ID = "_sender_id";
	public static final String DB_COLUMN_CS_NAME = "_cs_name";
    public static final String DB_COLUMN_CS_AVATAR_URL = "_cs_avatar_url";

	public static final String DB_COLUMN_MSG_CONTENT = "_msg_content";
    public static final String DB_COLUMN_EXPEND_FIELD = "_expend_field";
	public static final String DB_COLUMN_SEND_STATUS = "_send_status";
	public static final String DB_COLUMN_MSG_TYPE = "_msg_type";
	public static final String DB_COLUMN_MSG_TIME = "_msg_time";
	public static final String DB_COLUMN_MSG_ID = "_msg_id";

	public static final String DB_COLUMN_USER_ID = "_uid";

	/**
	 * Preferences file holding the current user id under KEY_UID and the environment code under
	 * KEY_ENVIRONMENT.
	 */
	public static final String SP_FILE_NAME   = "jmmqtt_setting";
	public static final String KEY_UID        = "uid";
	public static final String KEY_ENVIRONMENT= "environment";

    /**
     * Each path is matched with or without one extra segment. Depending on the operation, that
     * second segment carries the message time, the environment code or the user id.
     */
    public static final Uri URI_MQTT_MSG                = Uri.parse("content://" + AUTHORITY + "/msg");
    public static final Uri URI_MQTT_SELF_ID            = Uri.parse("content://" + AUTHORITY + "/self_id");
    public static final Uri URI_MQTT_ENVIRONMENT        = Uri.parse("content://" + AUTHORITY + "/environment");
	public static final Uri URI_MQTT_BATCH_OPERATION    = Uri.parse("content://" + AUTHORITY + "/batch_operation");
	public static final Uri URI_CS_DELETE_MSG            = Uri.parse("content://" + AUTHORITY + "/delete_msg");
	public static final Uri URI_CS_DELETE_CACHE_MSG      = Uri.parse("content://" + AUTHORITY + "/delete_cache_msg");


    private static final int HANDLE_MSG 			     = 1;
    private static final int HANDLE_ENVIRONMENT          = 2;
    private static final int HANDLE_SELF_ID              = 3;
	private static final int HANDLE_BATCH_OPERATION      = 4;
	private static final int HANDLE_DELETE_MSG 		   = 5;
	private static final int HANDLE_DELETE_CACHE_MSG      = 6;


	/**
	 * Environment codes. Only ENV_ST selects the test table; every other value, including any code
	 * stored by updateEnvironment, maps to the online table in quoteTable.
	 */
	private static final int ENV_ST = 1;
    private static final int ENV_ONLINE = 5;

	/**
	 * -1 is the code returned for unmatched URIs, which update and delete treat as a no-op
	 * returning 0.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(
			-1);

	static {
		sURIMatcher.addURI(AUTHORITY, "msg", HANDLE_MSG);
		sURIMatcher.addURI(AUTHORITY, "msg/*", HANDLE_MSG);
		sURIMatcher.addURI(AUTHORITY, "self_id", HANDLE_SELF_ID);
		sURIMatcher.addURI(AUTHORITY, "self_id/*", HANDLE_SELF_ID);
		sURIMatcher.addURI(AUTHORITY, "environment", HANDLE_ENVIRONMENT);
		sURIMatcher.addURI(AUTHORITY, "environment/*", HANDLE_ENVIRONMENT);
		sURIMatcher.addURI(AUTHORITY, "batch_operation", HANDLE_BATCH_OPERATION);
		sURIMatcher.addURI(AUTHORITY, "batch_operation/*", HANDLE_BATCH_OPERATION);
		sURIMatcher.addURI(AUTHORITY, "delete_msg", HANDLE_DELETE_MSG);
		sURIMatcher.addURI(AUTHORITY, "delete_msg/*", HANDLE_DELETE_MSG);
		sURIMatcher.addURI(AUTHORITY, "delete_cache_msg", HANDLE_DELETE_CACHE_MSG);
		sURIMatcher.addURI(AUTHORITY, "delete_cache_msg/*", HANDLE_DELETE_CACHE_MSG);
	}

    private DatabaseHelper mOpenHelper;

    /**
     * Environment codes whose tables the helper creates, drops and alters; onCreate adds ENV_ST
     * and then ENV_ONLINE.
     */
    private List<Integer> mEnvList = new ArrayList<>(4);

	/**
	 * Cached current user id, written by updateSelfId. When it is empty, getSelfId falls back to
	 * preferences.
	 */
	private String mSelfId = "";
	/**
	 * Active environment code; it picks the table used by every query, insert, update and delete.
	 */
	private int mEnvironment;

    @Override
	public boolean onCreate() {
		final Context lContext= getContext();
		// Without a context no helper is built, and returning false reports that the provider
		// failed to start.
		if (lContext == null) {
			CSLog.e(TAG, "onCreate getContext is null");
			return false;
		}
        mEnvList.add(ENV_ST);
        mEnvList.add(ENV_ONLINE);
        // Building the helper does not open the database; tables are created on the first
        // getWritableDatabase call, which reads the mEnvList filled just above.
        mOpenHelper = new DatabaseHelper(getContext());

		final SharedPreferences preferences = lContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		final String selfId = preferences.getString(KEY_UID, "");
		if(!TextUtils.isEmpty(selfId)){
			mSelfId = selfId;
		}

		// Defaults to online when no environment has been saved.
		mEnvironment = preferences.getInt(KEY_ENVIRONMENT, ENV_ONLINE);

		// 非测试环境一律使用正式环境
		if (mEnvironment != ENV_ST) {
			mEnvironment = ENV_ONLINE;
		}

		return true;
	}

	/**
	 * SQLiteQueryBuilder.appendWhere 不会给值加引号，所以要自己手动加上单引号。
	 * 值中的单引号会被转义。
	 */
	public static String quoteStr(String str) {
		// Example: it's becomes 'it''s'. A null input appends the text null, giving 'null'.
		StringBuilder strBuild = new StringBuilder();
		strBuild.append("'");
		strBuild.append(str == null ? null : str.replace("'", "''"));
		strBuild.append("'");
		return strBuild.toString();
	}

    /**
     * Returns the cached id when it is non-empty, otherwise the id in preferences, which may be an
     * empty string. It returns null only when there is no context.
     */
    private String getSelfId(){
		final Context lContext= getContext();
		if (lContext == null) {
			CSLog.e(TAG, "getSelfId getContext is null");
			return null;
		}

		String selfId = mSelfId;
		if (TextUtils.isEmpty(selfId)) {
			SharedPreferences preferences = lContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

			selfId = preferences.getString(KEY_UID, "");
		}
        return selfId;
    }

    @Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Uses the writable database so the helper can create or upgrade tables on first access.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String selfId = getSelfId();
        String s_time = "";
        // An optional second segment, as in msg/<time>, limits results to messages older than that
        // time, which supports paging backwards.
        if (uri.getPathSegments().size() > 1) {
            s_time = uri.getPathSegments().get(1);
        }

		qb.setTables(quoteTable(DB_TABLE_NAME));

		Log.i(TAG, "query()...table name:" + quoteTable(DB_TABLE_NAME)
				+ " selfId:" + selfId);

		// SQLiteQueryBuilder joins this appended text to the caller's selection with AND, so
		// callers can narrow results but never see other users' rows.
		qb.appendWhere(DB_COLUMN_USER_ID + "=");
		qb.appendWhere(quoteStr(selfId));
		if (!TextUtils.isEmpty(s_time)) {

			qb.appendWhere(" AND " + DB_COLUMN_MSG_TIME + "<");
			qb.appendWhere(quoteStr(s_time));
		}

		Cursor ret = qb.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);

		if ((ret == null) || (getContext() == null)) {
			Log.e(TAG, "query failed with uri" + uri + "; getContext = "
					+ getContext());
		} else {
			// Registering the request URI lets notifyChange calls from insert and delete on the
			// same URI refresh this cursor.
			ret.setNotificationUri(getContext().getContentResolver(), uri);
			Log.v(TAG, "created cursor " + ret + " on behalf of ");
		}

		return ret;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final long rowID;
		Uri result;
		if (values == null) {
			Log.e(TAG, "nothing to insert table");
			return null;
		}

		result = null;
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String tableName = quoteTable(DB_TABLE_NAME);
		// 消息时间是主键
		Long  msgTime   = values.getAsLong(DB_COLUMN_MSG_TIME);

		// Rows are rejected when the timestamp is zero or negative, since _msg_time is the primary
		// key.
		if(msgTime <= 0 ){
			//异常情况下，MQTT出现时间戳错乱，返回错误
			return null;
		}

		// Any _uid supplied by the caller is overwritten with the current user, so rows always
		// land under the active account.
		values.put(DB_COLUMN_USER_ID, getSelfId());

		Log.i(TAG, "insert()...table name:" + quoteTable(DB_TABLE_NAME) +
				" selfId:" + getSelfId());
		if(!(db instanceof SQLiteDatabase)){
			rowID = db.insert(tableName, null, values);
		}else{
			rowID = NBSSQLiteInstrumentation.insert(db,tableName,null,values);
		}

		// insert returns -1 on failure, including when the active table already holds the same
		// _msg_time.
		if (rowID != -1) {
			// The result URI appends the SQLite row id, for example msg/42 for row 42, not the
			// message time.
			result = Uri.parse(uri + "/" + rowID);
			ContentResolver resolver = getContext()
					.getContentResolver();
			if (resolver != null) {
				resolver.notifyChange(uri, null);
			}

			Log.i(TAG, "success");
		} else {
			Log.e(TAG, String.format("couldn\'t insert into %s table", tableName));
		}

		return result;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only delete_msg and delete_cache_msg URIs remove rows; a msg URI or any other match
		// returns 0 without touching the database.
		int lUriMatchCode = sURIMatcher.match(uri);
		int lCount = 0;
        switch (lUriMatchCode) {
			case HANDLE_DELETE_MSG:
				CSLog.i(TAG, "delete msg");
				lCount = deleteMsg(uri, selection, selectionArgs);
				break;
			case HANDLE_DELETE_CACHE_MSG:
				CSLog.i(TAG, "delete cache msg");
				lCount = deleteCacheMsg(uri);
			default:
				break;
		}
		return lCount;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// msg/<time> edits one message of the current user. environment/<code> and self_id/<id>
		// change provider state and return 0. batch_operation applies the caller's where clause
		// directly.
		int lUriMatchCode = sURIMatcher.match(uri);
		switch (lUriMatchCode) {
			case HANDLE_MSG:
				return updateMsg(uri, values);
			case HANDLE_ENVIRONMENT:
                updateEnvironment(uri);
                break;
			case HANDLE_SELF_ID:
                updateSelfId(uri);
                break;
			case HANDLE_BATCH_OPERATION:
				return batchUpdateMsg(values,selection);
			default:
				break;
		}

		return 0;
	}

	/**
	 * Matches on both the current user and the time from msg/<time>, so the primary key limits the
	 * change to at most one row. Without that segment nothing is updated and 0 is returned.
	 */
	private int updateMsg(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int updateRowNumber = 0;

		String selfSqlId = getSelfId();
		String tableName = quoteTable(DB_TABLE_NAME);

		Log.i(TAG, "updateMsg()..." + tableName);

        String s_time = "";
        if (uri.getPathSegments().size() > 1) {
            s_time = uri.getPathSegments().get(1);
        }


		if (TextUtils.isEmpty(s_time)) {
			Log.e(TAG, "updateMsg()...time is empty");
		} else {

			String where = ("(" + DB_COLUMN_USER_ID + "=" + quoteStr(selfSqlId) + " AND "
					+ DB_COLUMN_MSG_TIME + "=" + quoteStr(s_time) + ")");

            Log.d(TAG, "update()..." + values.get(DB_COLUMN_MSG_CONTENT));
            Log.d(TAG, "update()..." + values.get(DB_COLUMN_EXPEND_FIELD));

			if(!(db instanceof SQLiteDatabase)){
				updateRowNumber = db.update(tableName, values, where, null);
			}else{
				updateRowNumber = NBSSQLiteInstrumentation.update(db,tableName,values,where,null);
			}
			Log.i(TAG, String.format("update %s table, affected row number: %s"
					, tableName, updateRowNumber));
		}
		return updateRowNumber;
    }

	/**
	 * 批量更新消息
	 * @param values 要更新的值
	 * @param whereClause 更新条件
	 * @return 受影响的行数
     */
	private int batchUpdateMsg(ContentValues values, String whereClause) {

		// Unlike updateMsg, the where clause is not limited to the current user and has no bind
		// arguments, so a null whereClause updates every row of the active table. No change
		// notification is sent.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int updateRowNumber = 0;

		String tableName = quoteTable(DB_TABLE_NAME);
		CSLog.i(TAG, "batchUpdateMsg()..." + tableName);
		if(!(db instanceof SQLiteDatabase)){
			updateRowNumber = db.update(tableName, values, whereClause, null);
		}else{
			updateRowNumber = NBSSQLiteInstrumentation.update(db, tableName, values, whereClause, null);
		}

		Log.i(TAG, String.format("batchUpdateMsg %s table, affected row number: %s"
				, tableName, updateRowNumber));
		return updateRowNumber;
	}

	private int deleteMsg(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String selfId = getSelfId();
		int count = 0;

        String tableName = quoteTable(DB_TABLE_NAME);
        Log.i(TAG, "delete()..." + tableName);

        String s_time = "";
        if (uri.getPathSegments().size() > 1) {
            s_time = uri.getPathSegments().get(1);
        }

        // The clause fixes both the user and the time from delete_msg/<time>. When that segment is
        // absent the time compared is an empty string, which matches no integer _msg_time.
        String myWhere = "";

        myWhere += " ( " + DB_COLUMN_USER_ID + " = " + quoteStr(selfId) + " ) ";
        myWhere += " AND ";
        myWhere += " ( " + DB_COLUMN_MSG_TIME + "=" + quoteStr(s_time) + " ) ";
        try {

        	if(!(db instanceof SQLiteDatabase)){
				count = db.delete(tableName, myWhere, selectionArgs);
			}else{
				count = NBSSQLiteInstrumentation.delete(db, tableName, myWhere, selectionArgs);
			}

            if(getContext() != null){
                getContext().getContentResolver().notifyChange(uri, null);
            }else{
                CSLog.e(TAG,"delete getContext is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one from notifyChange, is rethrown as SQLException so the
            // caller learns the delete did not complete.
            throw new SQLException("couldn't delete from " + tableName, e);
        }

        return count;
    }

	/**
	 * Purges messages of all users in the active table older than the cutoff, whereas deleteMsg
	 * only touches the current user. Errors are printed and the count obtained so far is returned.
	 */
	private int deleteCacheMsg(Uri uri) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;

		long s_time = getDeleteTime();
		// getDeleteTime yields 0 when today's date cannot be parsed back, and this check then
		// skips the purge.
		if (s_time <= 0) {
			CSLog.e(TAG, "time <= 0");
			return count;
		}

		CSLog.i(TAG, "deleteCacheMsg; s_time: " + s_time);

		String tableName = quoteTable(DB_TABLE_NAME);

		String myWhere = "";
		// The cutoff is quoted, but _msg_time's integer affinity turns it back into a number, so
		// the comparison is numeric.
		myWhere += " ( " + DB_COLUMN_MSG_TIME + "<" + quoteStr(String.valueOf(s_time)) + " ) ";
		try {
			if(!(db instanceof SQLiteDatabase)){
				count = db.delete(tableName, myWhere, null);
			}else{
				count = NBSSQLiteInstrumentation.delete(db, tableName, myWhere, null);
			}

			CSLog.i(TAG, "delete cache msg num: " + count);

			if(getContext() != null){
				getContext().getContentResolver().notifyChange(uri, null);
			}else{
				CSLog.e(TAG,"delete getContext is null");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	private long getDeleteTime() {

		long deleteMsgTime = 0;
		// The 00:00:00 part is literal text, so formatting and then parsing back drops the time of
		// day and yields local midnight today.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());

		String curDateStr = simpleDateFormat.format(new Date());
		CSLog.i(TAG,"curDateStr: " + curDateStr);

		Date resultDate = null;
		try {
			resultDate = simpleDateFormat.parse(curDateStr);
			CSLog.i(TAG,"format resultDate: " + resultDate.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (resultDate != null) {
			Calendar curDate = new GregorianCalendar(); //今天零点的日历
			curDate.setTime(resultDate);
			// Example: with the default of 30, the cutoff is midnight 30 days back, so a message
			// from 31 days ago is purged and one from 29 days ago is kept. Calendar handles month
			// and year rollover.
			curDate.add(Calendar.DAY_OF_MONTH, -DEFAULT_MSG_CACHE_DATE); // 减天数
			deleteMsgTime = curDate.getTimeInMillis();
		}

		CSLog.i(TAG,"deleteMsgTime: " + deleteMsgTime);

		return deleteMsgTime;
	}


    /**
     * Copies the key only when it is present and convertible, so absent keys leave anything
     * already in the target unchanged.
     */
    private static void copyString(String key, ContentValues from,
			ContentValues to)
    {
        String value = from.getAsString(key);

        if(value != null){
            to.put(key, value);
        }
    }

    /**
     * Same rule as copyString, for values readable as Integer.
     */
    private static void copyInteger(String key, ContentValues from,
			ContentValues to)
    {
        Integer value = from.getAsInteger(key);
        if(value != null){
            to.put(key, value);
        }
    }

	/**
	 * Same rule as copyString, for values readable as Long.
	 */
	private static void copyLong(String key, ContentValues from,
			ContentValues to)
	{
		Long value = from.getAsLong(key);
		if(value != null){
			to.put(key, value);
		}
	}
	private String quoteTable(int env, String table) {
		// Any code other than ENV_ST, whether 5 or an unknown code, resolves to the _online table.
		return env == ENV_ST ? table + TABLE_FIX_ST : table
				+ TABLE_FIX_ONLINE;
	}

	private String quoteTable(String table) {
		return quoteTable(mEnvironment, table);
	}

    /**
     * Reads the code from environment/<code> and ignores empty or non-numeric segments. apply
     * writes the preference asynchronously, but mEnvironment changes at once, so the next calls
     * already use the new table.
     */
    private void updateEnvironment(Uri uri){
		final Context lContext = getContext();
		if (lContext == null) {
			CSLog.e(TAG, "updateEnvironment getContext is null");
			return;
		}

        String environment = uri.getPathSegments().get(1);
        if(TextUtils.isEmpty(environment) || !TextUtils.isDigitsOnly(environment)){
            return;
        }

		SharedPreferences preferences = lContext
				.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = preferences.edit();
        int env = Integer.parseInt(environment);
		editor.putInt(KEY_ENVIRONMENT, env);
		editor.apply();

        mEnvironment = env;

        Log.i(TAG, "updateEnvironment()..." + quoteTable(DB_TABLE_NAME));
    }

    /**
     * Takes the id from self_id/<id>, ignores an empty id, and updates both preferences and
     * mSelfId. Rows stored under the old id remain, but query, updateMsg and deleteMsg no longer
     * see them.
     */
    private void updateSelfId(Uri uri){
		final Context lContext = getContext();
		if (lContext == null) {
			CSLog.e(TAG, "updateSelfId getContext is null");
			return;
		}

        String id = uri.getPathSegments().get(1);

        Log.i(TAG, "updateSelfId()...old:"+ mSelfId +" newID:" + id);

        if(TextUtils.isEmpty(id)){
            return;
        }

		SharedPreferences preferences = lContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_UID, id);
        editor.apply();

        mSelfId = id;

        Log.i(TAG, "updateSelfId()..." + mSelfId);
    }
}
