/*
 * Persists two search keyword histories in private SharedPreferences: the general one under
 * "history" in "search_info" and the store one under "store_history" in "search_store_info". Each
 * history is saved as the string from SearchWordHistory.toString and rebuilt by passing that
 * string to the SearchWordHistory constructor. addKeyword loads, updates and saves the general
 * history in that order. Because the two histories live in separate preference files, clearing one
 * leaves the other untouched.
 */
package com.selrelor.list.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrelor.list.listhome.model.SearchWordHistory;

/**
 * Sp 保存 搜索结果缓存内容
 */
public class SearchWordSpUtil {
    /**
     * history must be non-null, because its toString is called without a check. commit writes
     * synchronously, so the value has been saved by the time this returns.
     */
    public static void store(Context mContext, SearchWordHistory history) {
        if(mContext != null){
            SharedPreferences sp = mContext.getSharedPreferences("search_info", Context.MODE_PRIVATE);
            sp.edit().putString("history", history.toString()).commit();
        }
    }


    /**
     * 从SharedPreferences 获取 SearchWordHistory
     * @param mContext mContext
     */
    public static  SearchWordHistory getHistory(Context mContext){
        if(mContext == null){
            return null;
        }
        SharedPreferences sp = mContext.getSharedPreferences("search_info", Context.MODE_PRIVATE);
        // When nothing has been stored, the default "" goes to the constructor; null comes back
        // only for a null context.
        return new SearchWordHistory(sp.getString("history",""));
    }


    /**
     * 移除所有SharedPreferences 中 搜索历史 保存的数据
     * @param mContext mContext
     */
    public static  void removeAllHistory(Context mContext){
        if(mContext != null){
            SharedPreferences sp = mContext.getSharedPreferences("search_info", Context.MODE_PRIVATE);
            // Clearing overwrites the key with an empty string instead of removing it, so
            // getHistory afterwards rebuilds from that empty value.
            sp.edit().putString("history", "").commit();
        }
    }

    /**
     * 重新添加搜索关键字到历史记录，同 addKeyword
     * @param keyValue 搜索关键字
     *  @param mContext mContext
     */
    public static void reFreshPos(Context mContext, String keyValue,String type){
        addKeyword(mContext,keyValue,type);
    }
    public static void addKeyword(Context mContext, String keyValue,String type){
        // Read-modify-write: the stored history is loaded, the keyword is added, and the whole
        // string is written back; a null context skips all three steps.
        SearchWordHistory history = getHistory(mContext);
        if(history != null){
            history.addKeyword(keyValue);
            store(mContext,history);
        }
    }


    public static void saveStoreHistory(Context mContext, SearchWordHistory history) {
        if(mContext != null){
            SharedPreferences sp = mContext.getSharedPreferences("search_store_info", Context.MODE_PRIVATE);
            // Saved under its own file and key, so it never overwrites the general search history.
            sp.edit().putString("store_history", history.toString()).commit();
        }
    }


    /**
     * 从SharedPreferences 获取 SearchWordHistory
     * @param mContext mContext
     */
    public static  SearchWordHistory getStoreHistory(Context mContext){
        if(mContext == null){
            return null;
        }
        SharedPreferences sp = mContext.getSharedPreferences("search_store_info", Context.MODE_PRIVATE);
        // Mirrors getHistory for the store history: null only for a null context, otherwise an
        // instance built from the stored string or "".
        return new SearchWordHistory(sp.getString("store_history",""));
    }


    /**
     * 移除所有SharedPreferences 中 搜索历史 保存的数据
     * @param mContext mContext
     */
    public static  void removeStoreAllHistory(Context mContext){
        if(mContext != null){
            SharedPreferences sp = mContext.getSharedPreferences("search_store_info", Context.MODE_PRIVATE);
            // Like removeAllHistory, this blanks the value with an empty string instead of
            // removing the key.
            sp.edit().putString("store_history", "").commit();
        }
    }
}
