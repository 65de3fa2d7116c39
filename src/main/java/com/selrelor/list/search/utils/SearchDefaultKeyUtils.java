/*
 * Keeps a shared static list of default search keys from the network, and persists one "current"
 * key's word, source and scheme to shared preferences. showNextSearchDefaultKey rotates through
 * the list. It reads the stored word and stores the entry that follows it. When there is no stored
 * word or no following entry, it fetches from the network instead. A non-empty response replaces
 * the list and stores its first entry. Each store notifies every registered listener
 * synchronously, in registration order.
 */
package com.selrelor.list.search.utils;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.listhome.api.BaseResHandler;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.search.model.SearchDefaultKey;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultKeyUtils {

    private static final String SP_SCHEME = "search_scheme";
    /**
     * Ordered rotation list; within this class it is only replaced, by a non-empty network result.
     */
    public static List<SearchDefaultKey> defaultKeyCache = new ArrayList<>();

    /**
     * A listener added twice is notified twice per store.
     */
    public static List<SearchDefaultKeyChangeListener> listeners = new ArrayList<>();

    /**
     * Returns the entry after the first case-insensitive match of keyWord, or null when the cache
     * is empty or the match is the last entry; with no match (including a null keyWord) index
     * stays -1 and the first entry is returned.
     */
    public static SearchDefaultKey getSearchDefaultKeyFromLocal(String keyWord) {
        SearchDefaultKey key = null;
        if (defaultKeyCache.size() != 0) {
            int index = -1;
            for (int i = 0; i < defaultKeyCache.size(); i++) {
                SearchDefaultKey key1 = defaultKeyCache.get(i);
                if (key1.word.equalsIgnoreCase(keyWord)) {
                    index = i;
                    break;
                }
            }
            // For cache [a, b, c]: "B" gives index 1 and returns c; "c" gives index 2 and 3 < 3
            // fails, so null; "x" gives index -1 and returns a.
            if (index + 1 < defaultKeyCache.size()) {
                key = defaultKeyCache.get(index + 1);
            }
            return key;
        } else {
            return key;
        }
    }

    /**
     * 保存从网络中获取到的SearchDefaultKey 到 defaultKeyCache
     */
    public static void setSearchDefaultKeyCache(List<SearchDefaultKey> cache) {
        // A null or empty list leaves both the cache and the stored current key untouched.
        if (cache != null && cache.size() > 0) {
            defaultKeyCache.clear();
            defaultKeyCache.addAll(cache);
            // 保存缓存
            saveCurrentSearchDefaultKeyToSp(defaultKeyCache.get(0));
        }
    }

    /**
     * The stored word marks the current position in the rotation; an empty word or the end of the
     * list falls back to a network fetch.
     */
    public static void showNextSearchDefaultKey() {
        String current = getCurrentSearchDefaultKeyWord("");
        if (!TextUtils.isEmpty(current)) {
            SearchDefaultKey key = getSearchDefaultKeyFromLocal(current);
            if (key != null) {
                // 保存缓存
                saveCurrentSearchDefaultKeyToSp(key);
            } else {
                getSearchDefaultKeyFromNet();
            }
        } else {
            getSearchDefaultKeyFromNet();
        }
    }

    public static void addKeyChangeListener(SearchDefaultKeyChangeListener listener) {
        listeners.add(listener);
    }

    public static void removewKeyChangeListener(SearchDefaultKeyChangeListener listener) {
        listeners.remove(listener);
    }

    public static String getCurrentSearchDefaultKeyScheme() {
        String scheme = SharedPrefsManager.getInstance(BaseApplication.getAppContext()).getString(SP_SCHEME, "");
        return scheme;
    }

    public static String getCurrentSearchDefaultKeyType(String keyType) {
        // The key's source is saved under "font_type"; keyType is returned when nothing is stored.
        String source = SharedPrefsManager.getInstance(BaseApplication.getAppContext()).getString("font_type", keyType);
        return source;
    }

    public static String getCurrentSearchDefaultKeyWord(String defaultString) {
        String word = SharedPrefsManager.getInstance(BaseApplication.getAppContext()).getString("default_word", defaultString);
        return word;
    }

    /**
     * A null scheme is stored as "", so getCurrentSearchDefaultKeyScheme returns "" rather than
     * the fallback; listeners run only after all three values are written, so they read the new
     * key.
     */
    public static void saveCurrentSearchDefaultKeyToSp(SearchDefaultKey key) {
        SharedPrefsManager.getInstance(BaseApplication.getAppContext()).putString("default_word", key.word);
        SharedPrefsManager.getInstance(BaseApplication.getAppContext()).putString("font_type", key.source);
        String scheme = key.scheme == null ? "" : key.scheme;
        SharedPrefsManager.getInstance(BaseApplication.getAppContext()).putString(SP_SCHEME, scheme);
        if (listeners != null) {
            for (SearchDefaultKeyChangeListener listener : listeners) {
                listener.searchDefaultKeyChange();
            }
        }
    }

    /**
     * A found key is not stored here; only a missing one triggers the network fetch.
     */
    public static void getSearchDefaultKey(String lastKeyWord) {
        SearchDefaultKey keyWord = getSearchDefaultKeyFromLocal(lastKeyWord);
        if (keyWord == null) {
            getSearchDefaultKeyFromNet();
        }
    }

    /**
     * 从网络端获取SearchDefaultKey
     */
    public static void getSearchDefaultKeyFromNet() {
        // Failures and errors are only logged, keeping the old cache and stored key; a successful
        // response goes through setSearchDefaultKeyCache, which ignores a null or empty list.
        SearchApis.getSearchDefaultKey(new BaseResHandler<List<SearchDefaultKey>>() {


            @Override
            public void onFail(BaseJsonData response) {
                FileLogger.error("lll", response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                FileLogger.error("lll", error.getMessage());
            }

            @Override
            public void onResponse(List<SearchDefaultKey> searchDefaultKeys) {
                FileLogger.error("lll", searchDefaultKeys == null ? "" : searchDefaultKeys.size() + "");
                setSearchDefaultKeyCache(searchDefaultKeys);
            }
        }, null);
    }

    /**
     * Carries no value; listeners read the new key through the getters above.
     */
    public interface SearchDefaultKeyChangeListener {
        void searchDefaultKeyChange();
    }
}
