/*
 * Persists one search history as a single string in the private "search_info" preferences under
 * the key "history". SearchWordHistory's toString writes it and its String constructor reads it
 * back.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.pojo.SearchWordHistory;

public class SearchHistoryStore {

    /**
     * Without a context nothing is written; commit writes synchronously.
     */
    public static void saveHistory(Context context, SearchWordHistory history) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        sp.edit().putString("history", history.toString()).commit();
    }

    public static SearchWordHistory loadHistory(Context context) {
        if (context == null)
            return null;
        SharedPreferences sp = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        // When nothing has been saved, the constructor receives "" and a history object is still
        // returned.
        SearchWordHistory history = new SearchWordHistory(sp.getString("history", ""));
        return history;
    }

    public static void clearHistory(Context context) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        // Stores "" instead of removing the key, so a later load matches a store that was never
        // written.
        sp.edit().putString("history", "").commit();
    }
}
