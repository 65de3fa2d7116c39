/*
 * Gives tables keyed by account a shared account column and a removeAccount method. That method
 * deletes every row whose account matches from the writable database of DatabaseManager.
 */
package com.android.overlay.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.android.overlay.manager.DatabaseManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public abstract class AbstractAccountTable extends AbstractTable {

	public interface Fields extends BaseColumns {

		public static final String ACCOUNT = "account";
	}

	public void removeAccount(String account) {

		SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
		String tableName = getTableName();
		// The account is bound to the ? placeholder rather than spliced into the SQL text.
		String[] whereArgs = new String[] { account };
		// For any non-null db this sends the delete through NBSSQLiteInstrumentation.delete, with
		// the same table, clause and arguments.
		if (!(db instanceof SQLiteDatabase)) {
			db.delete(tableName, Fields.ACCOUNT + " = ?", whereArgs);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, tableName, Fields.ACCOUNT + " = ?", whereArgs);
		}
	}

	/**
	 * Reads the account of the cursor's current row; the cursor's projection must include that
	 * column.
	 */
	public static String getAccount(Cursor c) {

		return c.getString(c.getColumnIndex(Fields.ACCOUNT));
	}
}
