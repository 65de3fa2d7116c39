/*
 * Holds the shared setting configuration: the storage type that new managers use, and for each
 * DB_NAME its provider URI and the UriMatcher codes for its table and item URIs.
 */
package com.jm.android.jumeisdk.settings;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class JmSettingConfig {
    public static StorageType storageType = StorageType.DB;
    /**
     * Item URIs get code offset + table code, which keeps them apart from table codes.
     */
    public static int itemUriOffset = 1000;
    static Map<DB_NAME, Uri> dbUris = new HashMap<>();
    public static Map<Integer, DB_NAME> dbNamesByCode = new HashMap<>();
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 1; i <= DB_NAME.values().length; i++) {
            DB_NAME dbName = DB_NAME.values()[i - 1];
            dbUris.put(dbName, Uri.parse("content://com.android.jmsdk.settingprovider/" + dbName.getLowerName()));
            dbNamesByCode.put(i, dbName);
            dbNamesByCode.put(itemUriOffset + i, dbName);
            uriMatcher.addURI("com.android.jmsdk.settingprovider", dbName.getLowerName(), i);
            uriMatcher.addURI("com.android.jmsdk.settingprovider", dbName.getLowerName() + "/*", itemUriOffset + i);
        }
    }

    public enum StorageType{
        DB, SP
    }

    public enum DB_NAME {
        HTTPHEAD("httphead"),
        SELRELOR("selrelor_preference"),
        USER("user"),
        SOCIAL_COOKIE("SocialCookieManager");

        private String mName;

        private DB_NAME(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /**
         * URIs use the lowercased name, for example SOCIAL_COOKIE becomes "socialcookiemanager",
         * while getName keeps the original case for preference file names.
         */
        public String getLowerName() {
            return mName.toLowerCase();
        }
    }
}
