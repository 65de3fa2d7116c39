package com.jm.android.jumeisdk;

/** The request parameters' name for the {@link Tracker} DES cipher. */
public class CryptUtil extends Tracker {
    public CryptUtil(String key) {
        super(key);
    }
}
