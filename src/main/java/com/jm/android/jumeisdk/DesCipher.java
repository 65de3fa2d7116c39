package com.jm.android.jumeisdk;

/** The request helpers' name for the {@link Tracker} DES cipher. */
public class DesCipher extends Tracker {
    public DesCipher(String key) {
        super(key);
    }
}
