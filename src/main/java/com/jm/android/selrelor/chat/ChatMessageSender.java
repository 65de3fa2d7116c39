package com.jm.android.selrelor.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The customer-service chat's local message store: each message of a user with an agent is kept
 * (serialized) under its message id and time, so that earlier conversations can be shown again.
 */
public class ChatMessageSender extends SQLiteOpenHelper {
    private static final String TABLE = "cs_message";

    public ChatMessageSender(Context context) {
        super(context.getApplicationContext(), "cs_chat_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, kefu_id TEXT,"
                + " message_id TEXT, time INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a message sent or received in the chat of this user with this agent.
     */
    public synchronized void saveMessage(ChatContentEntity entity, String userId, CustomerStatusRsp.CustomerBean customer) {
        byte[] data = toBytes(entity);
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("kefu_id", customer == null ? "" : customer.kefuid);
        values.put("message_id", entity.getMessageId());
        values.put("time", entity.getTimesTamp());
        values.put("data", data);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Stores the new state (sent, failed) of a message already kept.
     */
    public synchronized void resendMessage(ChatContentEntity entity, String userId, String kefuId) {
        byte[] data = toBytes(entity);
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", data);
        getWritableDatabase().update(TABLE, values, "user_id = ? AND message_id = ? AND time = ?",
                new String[]{String.valueOf(userId), String.valueOf(entity.getMessageId()), String.valueOf(entity.getTimesTamp())});
    }

    public synchronized void deleteMessage(String userId, long timeStamp) {
        getWritableDatabase().delete(TABLE, "user_id = ? AND time = ?", new String[]{String.valueOf(userId), String.valueOf(timeStamp)});
    }

    /**
     * The latest count messages of the user with the agent (older than before, when before is not
     * 0), oldest first.
     */
    public synchronized List<ChatContentEntity> loadMessages(String kefuId, String userId, int count, long before) {
        List<ChatContentEntity> list = new ArrayList<ChatContentEntity>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"},
                "user_id = ? AND kefu_id = ? AND (CAST(? AS INTEGER) = 0 OR time < ?)",
                new String[]{String.valueOf(userId), String.valueOf(kefuId), String.valueOf(before), String.valueOf(before)},
                null, null, "time DESC", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                ChatContentEntity entity = fromBytes(cursor.getBlob(0));
                if (entity != null) {
                    list.add(entity);
                }
            }
        } finally {
            cursor.close();
        }
        Collections.reverse(list);
        return list;
    }

    private static byte[] toBytes(ChatContentEntity entity) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(entity);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ChatContentEntity fromBytes(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return (ChatContentEntity) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
