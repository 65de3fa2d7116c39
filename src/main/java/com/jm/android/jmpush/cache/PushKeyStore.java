/*
 * Process-wide singleton that saves the key list in the SharedPreferences file JMPushKey under
 * PushMessageKey. load reads the saved text into memory. add rewrites the whole list after each
 * new key, but only after a context has been set through load or setContext. contains and size
 * read only the in-memory list, so keys saved earlier are seen only after load has run.
 */
package com.jm.android.jmpush.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushKeyStore {
    private EntryList entries = new EntryList();
    private Context context = null;

    private static class InstanceHolder {
        /**
         * The holder class makes the JVM create the instance on the first getInstance call, once,
         * even with several threads.
         */
        private static PushKeyStore instance = new PushKeyStore();
    }

    public static PushKeyStore getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void load(Context context) {
        if (context != null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold a short-lived context.
            this.context = context.getApplicationContext();
            String el = read(this.context);
            if (!TextUtils.isEmpty(el)) {
                entries.load(el);
            }
        }
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void add(String key) {
        if (!TextUtils.isEmpty(key) && context != null) {
            if (!entries.contains(key)) {
                entries.add(key);
                save(context, entries.toString());
            }
        }
    }

    public synchronized boolean contains(String key) {
        return entries.contains(key);
    }

    private void save(Context context, String value) {
        try {
            SharedPreferences settings = context
                    .getSharedPreferences("JMPushKey",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("PushMessageKey", value);
            // commit writes synchronously; its boolean result and any exception are ignored.
            editor.commit();
        } catch (Exception e) {
        }
    }

    private String read(Context context) {
        String value = "";
        try {
            SharedPreferences settings = context
                    .getSharedPreferences("JMPushKey",
                            Context.MODE_PRIVATE);
            // If the preference is missing or reading fails, the result is empty and load leaves
            // the list unchanged.
            value = settings.getString("PushMessageKey", "");
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public synchronized String toString() {
        if (entries != null) {
            return entries.toString();
        }
        return "";
    }

    public int size() {
        return entries.size();
    }

}
