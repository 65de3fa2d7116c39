package com.jm.android.selrelor.tinker.crash;

import com.jm.android.selrelor.tinker.app.PatchStateStore;

/**
 * Records in the patch log preferences why the crash handler dropped the patch: an Xposed
 * conflict or repeated crashes right after start.
 */
public final class TinkerCrashState {

    public static final String HAS_XPOSED_CRASH_KEY = "hasXposedCrash";
    public static final String HAS_FAST_CRASH_KEY = "hasFastCrash";

    private TinkerCrashState() {
    }

    public static void markXposedCrash() {
        mark(HAS_XPOSED_CRASH_KEY);
    }

    public static void markFastCrash() {
        mark(HAS_FAST_CRASH_KEY);
    }

    // commit, not apply: the process is killed right after the crash handler returns.
    private static void mark(String key) {
        PatchStateStore.getInstance().getPatchLogPrefs().edit().putBoolean(key, true).commit();
    }
}
