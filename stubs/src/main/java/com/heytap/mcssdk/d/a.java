// Stand-in for the OPPO/heytap push SDK (com.heytap.mcssdk, obfuscated): a message handed to PushService.
package com.heytap.mcssdk.d;

public class a {
    private final String content;

    public a(String content) {
        this.content = content;
    }

    /** Content. */
    public String a() {
        return content;
    }

    /** Content. */
    public String c() {
        return content;
    }

    @Override
    public String toString() {
        return "a{content=" + content + "}";
    }
}
