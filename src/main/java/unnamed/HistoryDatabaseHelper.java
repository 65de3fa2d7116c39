/*
 * Opens the local browsing-history database through one shared helper at schema version 6, holding
 * a single History table of viewed products. close() also clears the shared instance, so the next
 * getInstance call builds a fresh helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {

	private static volatile HistoryDatabaseHelper instance = null;

	public HistoryDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Double-checked locking on the volatile field creates the helper once; the context passed by
	 * the first call is the one kept.
	 */
	public static HistoryDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (HistoryDatabaseHelper.class) {
				if (instance == null) {
					instance = new HistoryDatabaseHelper(context, "jumeiyoupinhistory.db", null, 6);
				}
			}
		}
		return instance;
	}
	
	@Override
	public synchronized void close() {
		super.close();
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists History ("
				+ "_id INTEGER NOT NULL PRIMARY KEY,"
				+ "productId TEXT NOT NULL,"
				+ "productName TEXT NOT NULL,"
				+ "price REAL NOT NULL,"
				+ "hangtaPrice REAL NOT NULL,"
				+ "imgUrl TEXT NOT NULL,"
				+ "star REAL NOT NULL,"
				+ "ishashid TEXT NOT NULL,"
				+ "time TIMESTAMP NOT NULL,"
				+ "discount REAL NOT NULL,"
				+ "buyerNumber INTEGER NOT NULL"
				+ ");"; 
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops History and a product table and recreates History empty, so
		// stored history is lost.
		String sql1 = "drop table if exists History";
		String sql2 = "drop table if exists product";
		db.execSQL(sql1);
		db.execSQL(sql2);
		onCreate(db);
	}

}
