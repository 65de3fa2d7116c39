package com.jm.android.watcher;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0f0022;
        public static final int hello_blank_fragment=0x7f0f0083;
    }

    public static final class layout {
        public static final int fragment_blank=0x7f0b01c1;
    }
}
