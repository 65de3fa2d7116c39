package com.jm.android.jmtoken;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libDesTool.so ships only in the device build; on the JVM its loading is skipped. */
@Implements(DesTool.class)
public class ShadowDesTool {

    @Implementation
    protected static void loadNativeLibrary(Context context) {
    }
}
