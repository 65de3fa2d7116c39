// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): text for a tunnel result code.
package com.albetor.sdk.common;

public class CodeDescriptions {
    public static String describe(int code) {
        return code == 0 ? "ok" : "error " + code;
    }
}
