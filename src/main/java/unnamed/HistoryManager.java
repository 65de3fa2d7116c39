/*
 * Keeps a capped list of recently viewed products in the History table. addHistory either
 * refreshes the time of an existing product row or inserts a new one. It then trims the table to
 * the 20 newest rows by time. queryHistory returns the rows newest first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class HistoryManager {
	private HistoryDatabaseHelper    historyHelper;

	private String              tableName = "History";
	private Context context = null;
	public HistoryManager(Context context) {
		this.context = context;
		historyHelper = HistoryDatabaseHelper.getInstance(context);
	}

	// 只保留按时间排序的最新20条记录，删除其余记录
	synchronized private void trimHistory() {
		// Rows tied on time at the cut-off are kept or dropped in whatever order SQLite returns
		// them.
		historyHelper.getWritableDatabase().execSQL("DELETE FROM " + tableName 
						+ " WHERE _id NOT IN "
						+ " ( SELECT _id FROM " + tableName + " ORDER BY time DESC LIMIT 20)");
	}

	// 清空历史记录表
	public void clearHistory() {
		String sql = "DELETE FROM " + tableName; 
		historyHelper.getWritableDatabase().execSQL(sql);
	}

	// 添加历史记录
	synchronized public void addHistory(String productId, String productName, 
			  String star, double price, double hangtaPrice, String imgUrl,
			  int ishashid, String time, double discount, int buyerNumber) {
		ContentValues values = new ContentValues();
		Cursor c = historyHelper.getReadableDatabase()
				.query(tableName, new String[]{"_id"}, "productId = ?", new String[]{String.valueOf(productId)}, null, null, null);
		// An existing product only gets its time refreshed; the name, prices and other passed
		// values are not written.
		if(c != null && c.moveToFirst()) {
			int _id = c.getInt(c.getColumnIndexOrThrow("_id"));
			if(time == null || "".equals(time)) {
				values.put("time", (System.currentTimeMillis()/1000)+""); // 不传时,取当前时间
			} else {
				values.put("time", time);
			}
			historyHelper.getWritableDatabase().update(tableName, values, "_id = "+_id, null);
			c.close();
			c = null;
		} else {
			if(c != null) {
				c.close();
			}
			// The text columns are NOT NULL, so null inputs become empty strings before the
			// insert.
			if(productId == null) {
				productId = "";
			}
			if(productName == null) {
				productName = "";
			}
			if(star == null) {
				star = "";
			}
			if(imgUrl == null) {
				imgUrl = "";
			}
			// A missing time becomes seconds since the epoch, e.g. 12,345,678 ms is stored as
			// 12345.
			if(time == null || "".equals(time)) {
				time = (System.currentTimeMillis()/1000)+"";
			}
			values.put("productId", productId);
			values.put("productName", productName);
			values.put("star", star);
			values.put("hangtaPrice", hangtaPrice);
			values.put("price", price);			
			values.put("imgUrl", imgUrl);
			values.put("ishashid", ishashid+"");
			values.put("time", time);
			values.put("discount", discount);
			values.put("buyerNumber", buyerNumber);
			historyHelper.getWritableDatabase().insert(tableName, null, values);
		}

		// Rows are counted through a full query, and trimming runs only above 20, e.g. a 21st
		// insert trims the table back to 20.
		Cursor all = queryHistory();
		int count = all.getCount();
		all.close();
		if(count > 20) { // 记录表中超过20条记录,就清除超出的历史记录
			trimHistory();
		}
	}

	// 查询历史记录表
	public Cursor queryHistory() {
	    // Goes through getInstance rather than the field, so it works on a fresh helper after
	    // close(); the caller must close the returned cursor.
	    return HistoryDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT "
	    		+ "productId,productName,price,imgUrl,hangtaPrice,star,ishashid,time,discount,buyerNumber"+
	    		" FROM " + tableName + " ORDER BY time DESC", null);		
	}

}
