// Stand-in for the native-library loader the code names com.nativelib.loader.SoLibraryLoader (a placeholder name): loads a .so through ReLinker.
package com.nativelib.loader;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public final class SoLibraryLoader {
    private SoLibraryLoader() {
    }

    public static void load(Context context, String name) {
        ReLinker.loadLibrary(context, name);
    }
}
