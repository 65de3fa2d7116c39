/*
 * Central table of setting types and of the content URIs and UriMatcher codes a settings provider
 * uses for them. A static block walks the SettingType values in declaration order. It gives each
 * type a content URI under the com.android.jmsdk.settingprovider authority and two codes: its
 * 1-based position for the whole table, and that position plus providerBase for a single key.
 * typesById maps both codes back to the type. storageType picks the backend that SettingsManager
 * builds.
 */
package com.jm.android.jumeisdk.settings;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SettingsRegistry {

    public enum StorageType {
        DB, SP
    }

    public enum SettingType {
        HTTPHEAD("httphead"), SELRELOR("selrelor_preference"), USER("user"), SOCIAL_COOKIE(
                "SocialCookieManager");

        private String name;

        private SettingType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getPathSegment() {
            // Lowercased, so SOCIAL_COOKIE's segment is "socialcookiemanager", while getName keeps
            // the mixed case used for preference file names.
            return name.toLowerCase();
        }
    }

    /** The setting types under their short name; each is the {@link SettingType} of its name. */
    public enum Type {
        HTTPHEAD, SELRELOR, USER, SOCIAL_COOKIE;

        public SettingType toSettingType() {
            // Needs each Type constant to share its name with a SettingType constant; otherwise
            // valueOf throws IllegalArgumentException.
            return SettingType.valueOf(name());
        }
    }

    public static StorageType storageType = StorageType.DB;

    /**
     * Offset that separates single-key codes from table codes, so it must exceed the number of
     * types. The static block reads it once, so changing it afterwards leaves the registered codes
     * unchanged.
     */
    public static int providerBase = 1000;

    static Map<SettingType, Uri> uris = new HashMap<SettingType, Uri>();

    public static Map<Integer, SettingType> typesById = new HashMap<Integer, SettingType>();

    public static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Each type gets a content URI plus two matcher codes: the whole table and a single key.
    static {
        int id = 1;
        for (id = 1; id <= SettingType.values().length; id++) {
            // For USER, third in order, the table code is 3 and the key code 1003, matching
            // .../user and .../user/anything respectively.
            SettingType type = SettingType.values()[id - 1];
            uris.put(type, Uri.parse("content://com.android.jmsdk.settingprovider/"
                    + type.getPathSegment()));
            typesById.put(id, type);
            typesById.put(id + providerBase, type);
            matcher.addURI("com.android.jmsdk.settingprovider", type.getPathSegment(), id);
            matcher.addURI("com.android.jmsdk.settingprovider",
                    type.getPathSegment() + "/*", id + providerBase);
        }
    }
}
