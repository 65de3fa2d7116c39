package com.jm.android.jmpush.cache;

import android.content.Context;

/**
 * Thin front for the PushKeyStore singleton. All instances share one key set, so a key added through
 * one is visible through every other.
 */
public class PushKeyManager {

    private String key;
    private Context context = null;

    private PushKeyManager() {

    }

    public PushKeyManager(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Points the store at this context first, because PushKeyStore.add ignores keys while the store
     * has no context.
     */
    public synchronized void addKey(String key) {
        this.key = new String(key);
        if (context != null) {
            PushKeyStore.getInstance().setContext(context);
        }
        PushKeyStore.getInstance().add(key);
    }

    /**
     * 判断缓存中是否存在该key
     */
    public boolean containsKey(String key) {
        if (context != null) {
            PushKeyStore.getInstance().setContext(context);
        }
        return PushKeyStore.getInstance().contains(key);
    }

    public int getKeyCount() {
        return PushKeyStore.getInstance().size();
    }

}
