package com.jm.android.selrelor.baselib.jmtoken;

import java.io.Serializable;

/**
 * The anti-fraud token answer. Its TokenBean is parsed from the "token" JSON string and cached
 * serialized in the preferences.
 */
public class AntiFraudTokenRsp {

    public static class TokenBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public long tk_id;
        public String token;
        public String anti_device_id;
        /** Seconds since the epoch at which the token expires. */
        public long expire_time;
        /** The server's time, in seconds, when the token was issued. */
        public long time;
    }
}
