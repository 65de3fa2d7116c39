package com.jm.android.jmavlib;

public final class R {
    public static final class string
    {
        public static final int app_name = 0x7f0f0022;

        public static final int ijkplayer_dummy = 0x7f0f00ad;
        
    }
}
