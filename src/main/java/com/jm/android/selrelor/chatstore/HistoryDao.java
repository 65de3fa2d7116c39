/*
 * Stores a browsing history of items in the History table through the shared HistoryDbHelper.
 * saveItem looks up a row by itemId. An existing row only gets its time refreshed. A new row is
 * inserted with null strings replaced by empty ones and a missing time set to the current Unix
 * seconds. After each save the rows are counted through queryAll, and if there are more than 50
 * the oldest by time are deleted so that 50 remain. queryAll returns rows newest first, and the
 * caller owns the returned cursor.
 */
package com.jm.android.selrelor.chatstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

public class HistoryDao {
    private String tableName="History";
    private Context context;
    public HistoryDao(Context c){
        this.context=c;
        dbHelper = HistoryDbHelper.getInstance(c);
    }
    private HistoryDbHelper dbHelper;



    /**
     * Synchronized so that the lookup, write and trim of one save don't interleave with another
     * save on the same DAO.
     */
    public synchronized void saveItem(String itemId, String productName, String star, double price,
                               double hangtaPrice, String imgUrl, String ishashid,String time,double discount,int buyerNumber,String foreignSymbol,
                               double foreignPrice,String flagurl,String type,String more) {
        Cursor cursor = null;
        ContentValues value = new ContentValues();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        cursor = db.query(tableName, new String[] { "_id" }, "itemId = ?",
                new String[] { String.valueOf(itemId) }, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            // An existing row keeps all its other columns and only its time changes, so revisiting
            // an item moves it to the front of queryAll's newest-first order.
            value.put("time",(time==null||"".equals(time))?(System.currentTimeMillis() / 1000)+"" : time);
            db = dbHelper.getWritableDatabase();
            db.update(tableName, value, BaseColumns._ID + " = " + _id, null);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // The table declares these columns NOT NULL, so nulls are replaced with empty strings
            // before the insert.
            itemId = (itemId == null) ? "" : itemId;
            productName = (productName == null) ? "" : productName;
            star = (star == null) ? "" : star;
            imgUrl = (imgUrl == null) ? "" : imgUrl;
            time =(time==null||"".equals(time))?(System.currentTimeMillis() / 1000)+"" : time;
            foreignSymbol = TextUtils.isEmpty(foreignSymbol) ? "" : foreignSymbol;
            flagurl = TextUtils.isEmpty(flagurl) ? "" : flagurl;
            type = TextUtils.isEmpty(type) ? "" : type;
            value.put("itemId", itemId);
            value.put("productName", productName);
            value.put("star", star);
            value.put("hangtaPrice", hangtaPrice);
            value.put("price", price);
            value.put("imgUrl", imgUrl);
            value.put("ishashid", ishashid);
            value.put("time", time);
            value.put("discount", discount);
            value.put("buyerNumber", buyerNumber);
            value.put("foreignPrice", foreignPrice);
            value.put("foreignSymbol", foreignSymbol);
            value.put("flagurl", flagurl);
            value.put("type", type);
            value.put("more",more);
            db = dbHelper.getWritableDatabase();
            db.insert(tableName, null, value);
        }
        // The count comes from a full query, and the cursor is closed right away because only its
        // size is needed.
        Cursor c = queryAll();
        int count = c.getCount();
        c.close();

        // For example, with 50 rows a save that inserts a new item makes the count 51, and the
        // trim removes the single row with the oldest time; updating an existing item leaves the
        // count at 50 and skips the trim.
        if (count > 50) {
            trimOldRecords();
        }

    }

    // 超过50条时只保留最新的50条记录
    private synchronized void trimOldRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + tableName + " WHERE _id NOT IN  " +
                "( SELECT _id FROM " + tableName + " ORDER BY time DESC LIMIT 50)");
    }

    /**
     * Empties the table; any exception from opening or deleting is swallowed, so a failure leaves
     * the rows in place without telling the caller.
     */
    public void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("DELETE FROM " + tableName);
        }catch (Exception e){

        }
    }

    public Cursor queryAll() {
        SQLiteDatabase db = HistoryDbHelper.getInstance(context).getReadableDatabase();
        return db.rawQuery("SELECT itemId,productName,price,imgUrl,hangtaPrice,star,ishashid,time,discount,buyerNumber,foreignPrice,foreignSymbol,flagurl,type,more FROM "
                + tableName + " ORDER BY time DESC", null);
    }

}
